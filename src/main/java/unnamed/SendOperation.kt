/*
 * Declares the abstract send-side node held in a channel's lock-free list, with hooks to try,
 * complete, undo or close a pending send.
 */
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.Closed
import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.Symbol

internal abstract class SendOperation : LockFreeLinkedListNode() {
    abstract fun getPollResult(): Any? // E | Closed
    abstract fun tryResumeSend(otherOp: LockFreeLinkedListNode.PrepareOp?): Symbol?
    abstract fun completeResumeSend()
    abstract fun resumeSendClosed(closed: Closed<*>)
    /**
     * Undoing a resumed send does nothing unless overridden.
     */
    open fun undoResumeSend() {}
}
