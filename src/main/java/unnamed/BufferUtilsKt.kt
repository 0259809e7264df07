/*
 * Frees a buffer only when it is a DisposableBuffer; any other buffer is left untouched.
 */
package unnamed

import java.nio.Buffer

fun Buffer.dispose2() {
    if (this is DisposableBuffer) {
        dispose()
    }
}
