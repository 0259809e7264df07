package unnamed

/** The export types the completed page is opened with (its exportMode). */
object ActionTypeKeys {
    const val actionTen = 10
    const val actionEleven = 11
    /** The remaining type whose page also sends the close event on back. */
    const val actionCloseOnBack = 12
    const val actionThirteen = 13
    const val actionOneZeroTwo = 102
}
