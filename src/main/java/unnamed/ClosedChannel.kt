package unnamed

import kotlinx.coroutines.RESUME_TOKEN
import kotlinx.coroutines.hexAddress
import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp
import kotlinx.coroutines.internal.Symbol

/**
 * 已经关闭的channel的状态
 */
class ClosedChannel<E> : AbstractChannel(), SendChannel<E> {

    /**
     * A null cause means the channel closed normally. The getters below then build default
     * exceptions.
     */
    @JvmField
    var cause: Throwable? = null

    /**
     * When cause is null, every read creates a new exception object.
     */
    val sendCause: Throwable
        get() = cause ?: ClosedException("Channel was closed")
    val receiveCause: Throwable
        get() = cause ?: ReceiveClosedException("Channel was closed")

    /**
     * Only the non-idempotent path is supported, so a non-null PrepareOp throws. Otherwise it
     * always returns RESUME_TOKEN.
     */
    override fun tryResumeReceive(value: E, idempotent: PrepareOp?): Symbol? {
        if (idempotent != null) {
            throw NullPointerException()
        }
        return RESUME_TOKEN
    }

    override fun completeResumeReceive(value: E) { }

    override fun tryResumeSend(idempotent: PrepareOp?): Symbol? {
        if (idempotent != null) {
            throw NullPointerException()
        }
        return RESUME_TOKEN
    }

    override fun completeResumeSend() { }

    /**
     * A closed channel reports itself as the closed token for both sending and receiving.
     */
    override val closedForSend: ClosedChannel<E>
        get() = this
    override val closedForReceive: ClosedChannel<E>
        get() = this

    override fun toString(): String = "Closed@$hexAddress[$cause]"
}
