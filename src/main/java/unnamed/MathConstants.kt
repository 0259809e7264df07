/*
 * Holds double-precision pi and e as compile-time constants on a MathUtils2 subclass.
 */
package unnamed

class MathConstants:MathUtils2() {
    companion object {
        const val PI = 3.141592653589793
        const val E = 2.718281828459045
    }
}
