/*
 * Holds one nullable reference, exposed to Java as a plain field.
 */
package unnamed

import kotlin.jvm.JvmField

class ObjectRef(@JvmField val element: Any?)
