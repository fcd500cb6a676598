/*
 * Send queue that is also a lock-free list node; offerResult defaults to success, and subclasses
 * handle closing.
 */
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.x

abstract class AbstractSendQueue<E> : LockFreeLinkedListNode(), SendChannel<E> {
    open fun offerResult(): x? = ChannelSymbols.OFFER_SUCCESS

    abstract fun handleClosed(closed: ClosedChannel<*>)
}
