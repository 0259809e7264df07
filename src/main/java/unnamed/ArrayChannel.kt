@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.min

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.AbstractChannel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Closed
import kotlinx.coroutines.channels.EMPTY
import kotlinx.coroutines.channels.OFFER_FAILED
import kotlinx.coroutines.channels.OFFER_SUCCESS
import kotlinx.coroutines.channels.POLL_FAILED
import kotlinx.coroutines.channels.Receive
import kotlinx.coroutines.channels.ReceiveOrClosed
import kotlinx.coroutines.channels.Send
import kotlinx.coroutines.internal.RETRY_ATOMIC
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException
import kotlinx.coroutines.selects.ALREADY_SELECTED
import kotlinx.coroutines.selects.SelectInstance

/**
 * Buffered channel over a circular array guarded by lock. It holds at most capacity elements, and
 * capacity must be at least 1.
 */
internal open class ArrayChannel<E>(
    private val capacity: Int,
    private val onBufferOverflow: BufferOverflow,
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractChannel<E>(onUndeliveredElement) {
    init {
        require(capacity >= 1) { "ArrayChannel capacity must be at least 1, but $capacity was specified" }
    }

    private val lock = ReentrantLock()

    /*
       Invariants:
       - 0 <= head < buffer.size
       - 0 <= size <= capacity
     */
    private var buffer: Array<Any?> = arrayOfNulls<Any?>(min(capacity, 8)).apply { fill(EMPTY) }
    /**
     * Index of the oldest element. The array starts with min(capacity, 8) cells, so capacity 100
     * grows 8, 16, 32, 64, 100.
     */
    private var head = 0

    /**
     * Volatile so isBufferFull and isBufferEmpty can read it without the lock; every write happens under the lock.
     */
    @Volatile
    private var size = 0 // used by the buffer empty/full checks that are invoked without lock

    // result is `OFFER_SUCCESS | OFFER_FAILED | Closed`
    override fun offerInternal(element: E): Any {
        // A receiver found under the lock is completed only after the lock is released.
        var receive: ReceiveOrClosed<E>? = null // used after the lock
        lock.withLock {
            val size = this.size
            closedForSend?.let { return it }
            // Below capacity, a null result means updateBufferSize has already raised this.size by
            // one. Every exit that does not buffer the element must write the old size back.
            updateBufferSize(size)?.let { return it }
            if (size == 0) { // an empty buffer may have receivers waiting for a rendezvous
                while (true) {
                    val next = takeFirstReceiveOrPeekClosed() ?: break // break when no receiver waits
                    if (next is Closed<*>) {
                        this.size = size // restore size
                        return next
                    }
                    // A null token means this receiver was not resumed, so the loop tries the next
                    // one.
                    if (next.tryResumeReceive(element, null) != null) {
                        this.size = size // restore size
                        receive = next
                        return@withLock
                    }
                }
            }
            enqueueElement(size, element) // enqueue for later extraction
            return OFFER_SUCCESS
        }
        // must complete out of lock
        receive!!.completeResumeReceive(element)
        return receive!!.offerResult
    }

    @Suppress("UNCHECKED_CAST")
    override fun offerSelectInternal(element: E, select: SelectInstance<*>): Any {
        var receive: Any? = null // used after the lock
        lock.withLock {
            val size = this.size
            closedForSend?.let { return it }
            updateBufferSize(size)?.let { return it }
            if (size == 0) { // an empty buffer may have receivers waiting for a rendezvous
                loop@ while (true) {
                    val offerOp = describeTryOffer(element)
                    val failure = select.performAtomicTrySelect(offerOp)
                    when {
                        failure == null -> { // successfully started select rendezvous attempt
                            this.size = size // restore size
                            receive = offerOp.result
                            return@withLock
                        }
                        failure === OFFER_FAILED -> break@loop // cannot do rendezvous -- try to buffer
                        failure === RETRY_ATOMIC -> {} // retry
                        failure === ALREADY_SELECTED || failure is Closed<*> -> {
                            this.size = size // restore size
                            return failure
                        }
                        else -> error("performAtomicTrySelect(describeTryOffer) returned $failure")
                    }
                }
            }
            // The element is stored only after this select wins; otherwise size is put back and
            // nothing is buffered.
            if (!select.trySelect()) { // cannot buffer if not selected
                this.size = size // restore size
                return ALREADY_SELECTED
            }
            // successfully buffered
            enqueueElement(size, element) // enqueue for later extraction
            return OFFER_SUCCESS
        }
        // must complete out of lock
        val offered = receive!! as ReceiveOrClosed<E>
        offered.completeResumeReceive(element)
        return offered.offerResult
    }

    override fun pollInternal(): Any? {
        var result: Any? = null
        var receive: Send? = null
        var receiveResult: Any? = POLL_FAILED
        lock.withLock {
            val size = this.size
            if (size == 0) return closedForSend ?: POLL_FAILED
            // size > 0: extract element from buffer
            result = buffer[head]
            buffer[head] = null
            this.size = size - 1 // update size before checking queue (!!!)
            // Waiting senders are checked only when the buffer was full before this removal.
            if (size == capacity) {
                while (true) {
                    // Prepare to release sender just in case buffer was full and now has a place
                    val send = takeFirstSendOrPeekClosed() ?: break // break when nothing more to send
                    val token = send.tryResumeSend(null)
                    if (token != null) {
                        receive = send
                        receiveResult = send.pollResult
                        break
                    }
                    send.undeliveredElement() // the sender could not be resumed
                }
            }
            // When a sender was released from a full buffer, its element goes to (head + size) %
            // buffer.size. A full buffer has buffer.size == capacity, so this is head itself. For
            // example, with head 1 and size 4 the slot is 1, the cell just emptied, and head then
            // moves to 2.
            if (receiveResult !== POLL_FAILED && receiveResult !is Closed<*>) {
                // the sender's element takes the freed cell, so the size stays
                this.size = size
                buffer[(head + size) % buffer.size] = receiveResult
            }
            head = (head + 1) % buffer.size
        }
        // complete the send we have taken the element from
        if (receive != null) {
            (receive!!).completeResumeSend()
        }
        return result
    }

    override fun pollSelectInternal(select: SelectInstance<*>): Any? {
        var result: Any? = null
        var receive: Any? = null
        var receiveResult: Any? = POLL_FAILED
        lock.withLock {
            val size = this.size
            if (size == 0) return closedForSend ?: POLL_FAILED
            // size > 0: extract element from buffer
            result = buffer[head]
            buffer[head] = null
            this.size = size - 1 // update size before checking queue (!!!)
            if (size == capacity) {
                loop@ while (true) {
                    // Prepare to release sender just in case buffer was full and now has a place
                    val pollOp = describeTryPoll()
                    val failure = select.performAtomicTrySelect(pollOp)
                    when {
                        failure == null -> {
                            receive = pollOp.result
                            receiveResult = (receive!! as Send).pollResult
                            break@loop
                        }
                        failure === POLL_FAILED -> break@loop // nothing more to send
                        failure === RETRY_ATOMIC -> {} // retry
                        failure === ALREADY_SELECTED -> {
                            // cannot select -- restore element and exit
                            this.size = size // restore size
                            // head has not advanced yet, so the taken element goes back into the
                            // same cell.
                            buffer[head] = result // restore head
                            return failure
                        }
                        failure is Closed<*> -> {
                            receive = failure
                            receiveResult = failure
                            break@loop
                        }
                        else -> error("performAtomicTrySelect(describeTryOffer) returned $failure")
                    }
                }
            }
            if (receiveResult !== POLL_FAILED && receiveResult !is Closed<*>) {
                // the sender's element takes the freed cell, so the size stays
                this.size = size
                buffer[(head + size) % buffer.size] = receiveResult
            } else if (!select.trySelect()) { // buffer is empty or closed, try select and restore element on failure
                this.size = size // restore size
                buffer[head] = result // restore head
                return ALREADY_SELECTED
            }
            head = (head + 1) % buffer.size
        }
        // complete the send we have taken the element from
        if (receive != null) {
            (receive!! as Send).completeResumeSend()
        }
        return result
    }

    private fun enqueueElement(currentSize: Int, element: E) {
        if (currentSize < capacity) {
            // update tail
            ensureCapacity(currentSize)
            buffer[(head + currentSize) % buffer.size] = element
        } else {
            // replace head with the new element->tail according to overflow policy
            buffer[head % buffer.size] = null // resulted in onBufferOverflow == DROP_OLDEST
            buffer[(head + currentSize) % buffer.size] = element // actually replace
            head = (head + 1) % buffer.size
        }
    }

    // Guarded by lock
    // Result is `null | OFFER_FAILED | OFFER_SUCCESS`
    private fun updateBufferSize(currentSize: Int): Symbol? {
        // At capacity, SUSPEND reports failure and DROP_LATEST reports success without storing
        // anything. DROP_OLDEST returns null and leaves size at capacity, since one element
        // replaces another.
        return when {
            currentSize < capacity -> {
                // If we haven't reached full capacity yet, simply return null
                this.size = currentSize + 1 // increment size before checking queue (!!!)
                null
            }
            else -> when (onBufferOverflow) {
                BufferOverflow.SUSPEND -> OFFER_FAILED // will suspend
                BufferOverflow.DROP_LATEST -> OFFER_SUCCESS // just drop latest element
                BufferOverflow.DROP_OLDEST -> null // enqueue, dropping the oldest element
            }
        }
    }

    // Guarded by lock
    private fun ensureCapacity(currentSize: Int) {
        // Grows only when the next tail write would fall outside the array, doubling up to
        // capacity. Elements are copied in order, so head restarts at 0. For example, 8 cells with
        // head 5 become 16 cells holding old cells 5..7 and 0..4 at 0..7.
        if (currentSize >= buffer.size) {
            val newSize = min(buffer.size * 2, capacity)
            val newBuffer = arrayOfNulls<Any?>(newSize)
            for (i in 0 until currentSize) {
                newBuffer[i] = buffer[(head + i) % buffer.size]
            }
            newBuffer.fill(EMPTY, currentSize, newSize)
            buffer = newBuffer
            head = 0
        }
    }

    override val bufferDebugString: String get() {
        return "(buffer:capacity=$capacity,size=$size)"
    }

    /**
     * Only SUSPEND ever reports full; the drop policies never do.
     */
    final override val isBufferFull: Boolean get() = size == capacity && onBufferOverflow == BufferOverflow.SUSPEND

    override val isEmpty: Boolean get() = lock.withLock { isEmptyImpl }

    final override val isBufferAlwaysEmpty: Boolean get() = false

    /**
     * The super call runs under the same lock as the buffer updates.
     */
    override val isClosedForReceive: Boolean get() = lock.withLock { super.isClosedForReceive }

    final override val isBufferEmpty: Boolean get() = size == 0

    final override val isBufferAlwaysFull: Boolean get() = false

    override fun enqueueSend(send: Send): Any? = lock.withLock { super.enqueueSend(send) }

    override fun enqueueReceiveInternal(receive: Receive<E>): Boolean = lock.withLock { super.enqueueReceiveInternal(receive) }

    @Suppress("UNCHECKED_CAST")
    override fun onCancelIdempotent(wasClosed: Boolean) {
        val onUndelivered = onUndeliveredElement
        var undeliveredElementException: UndeliveredElementException? = null
        lock.withLock {
            for (i in 0 until size) {
                val element = buffer[head]
                if (onUndelivered != null && element !== EMPTY) {
                    undeliveredElementException = onUndelivered.callUndeliveredElementCatchingException(
                        element as E,
                        undeliveredElementException
                    )
                }
                buffer[head] = EMPTY
                head = (head + 1) % buffer.size
            }
            this.size = 0
        }
        // clear buffer first, but then close
        super.onCancelIdempotent(wasClosed)
        undeliveredElementException?.let { throw it }
    }
}
