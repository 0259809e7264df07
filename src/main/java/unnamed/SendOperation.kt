package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * Sender node in a lock-free list; getPollResult gives its element or a Closed.
 */
internal abstract class SendOperation : LockFreeLinkedListNode() {
    abstract fun getPollResult(): Any? // E | Closed
    abstract fun tryResumeSend(otherOp: LockFreeLinkedListNode.Skx?): Symbol?
    abstract fun completeResumeSend()
    abstract fun resumeSendClosed(closed: Closed<*>)
    open fun undoResumeSend() {}
}
