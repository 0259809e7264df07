package unnamed

class InvokeOnCancelHandler(
    @JvmField
    val handler: (Throwable?) -> Unit
) : CancelHandler() {

    /**
     * Passes the cause to the handler unchanged, even when it is null.
     */
    override fun onCancel(cause: Throwable?) {
        handler.invoke(cause)
    }

    override fun toString(): String =
        "InvokeOnCancel[${ObjectUtils.debugName(handler)}@${ObjectUtils.hexAddress(this)}]"
}
