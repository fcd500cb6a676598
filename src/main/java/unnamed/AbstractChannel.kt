@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.PrepareOp
import kotlinx.coroutines.internal.x

/**
 * 在链表中等待恢复的节点的基类。
 */
abstract class AbstractChannel : LockFreeLinkedListNode() {
    /**
     * 完成已尝试成功的恢复。
     */
    abstract fun completeResume()

    /**
     * 此节点提供的值。
     */
    abstract val pollResult: Any?
    /**
     * 节点被取消时调用，默认不做任何事。
     */
    open fun onCancelled() {}
    /**
     * 尝试恢复此节点，返回恢复标记。
     */
    abstract fun tryResume(otherOp: PrepareOp?): x?
}
