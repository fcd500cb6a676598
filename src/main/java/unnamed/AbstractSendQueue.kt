package unnamed

import kotlinx.coroutines.internal.m
import kotlinx.coroutines.internal.x

abstract class AbstractSendQueue<E> : m(), SendChannel<E> {
    /**
     * By default every offer is reported as a success; overriding changes that outcome.
     */
    fun offerResult(): x? = ChannelSymbols.OFFER_SUCCESS

    abstract fun handleClosed(closed: ClosedChannel<*>)
}
