/*
 * Pairs an integer code with a type string, both mutable.
 */
package unnamed

class TypedCode(var code: Int, var type: String)
