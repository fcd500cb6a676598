/*
 * Represents a channel that has been closed. sendCause and receiveCause return the stored cause,
 * or a default closed-send or closed-receive exception when there is none. pollResult and offerRaw
 * return this object itself, so callers get the closed marker instead of an element. tryResume
 * returns RESUME_TOKEN, and both complete methods do nothing.
 */
package unnamed

import unnamed.ChannelSymbols.RESUME_TOKEN
import kotlinx.coroutines.internal.PrepareOp
import kotlinx.coroutines.internal.x as Symbol
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ClosedSendChannelException

/**
 * 已经关闭的channel的状态
 */
class ClosedChannel<E> : AbstractChannel(), SendChannel<E> {

    @JvmField
    var cause: Throwable? = null

    /**
     * With no cause set, each read builds a new exception.
     */
    val sendCause: Throwable
        get() = cause ?: ClosedSendChannelException("Channel was closed")
    val receiveCause: Throwable
        get() = cause ?: ClosedReceiveChannelException("Channel was closed")

    fun tryResumeReceive(value: E, idempotent: PrepareOp?): Symbol? {
        if (idempotent != null) {
            throw NullPointerException()
        }
        return RESUME_TOKEN
    }

    fun completeResumeReceive(value: E) { }

    override fun tryResume(idempotent: PrepareOp?): Symbol? {
        if (idempotent != null) {
            throw NullPointerException()
        }
        return RESUME_TOKEN
    }

    override fun completeResume() { }

    val closedForSend: ClosedChannel<E>
        get() = this
    val closedForReceive: ClosedChannel<E>
        get() = this
    override val pollResult: Any? get() = this
    override fun offerRaw(element: E): Any = this

    override fun toString(): String = "Closed@$hexAddress[$cause]"
}
