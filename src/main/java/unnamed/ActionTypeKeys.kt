/*
 * Compile-time constants that are inlined where they are used, so a changed value reaches only
 * code compiled again; every code here is distinct.
 */
package unnamed

/** The export types the completed page is opened with (its exportMode). */
object ActionTypeKeys {
    const val actionTen = 10
    const val actionEleven = 11
    /**
     * The other type whose page also sends the close event on back. Unlike the others its code is
     * not in its name and nothing in the app gives it; 12 is only chosen to differ from the other
     * types and from 0 (no type).
     */
    const val actionCloseOnBack = 12
    const val actionThirteen = 13
    const val actionOneZeroTwo = 102
}
