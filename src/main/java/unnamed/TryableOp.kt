package unnamed

import kotlinx.coroutines.internal.PrepareOp
import kotlinx.coroutines.internal.x

/**
 * 可尝试恢复的操作接口。
 */
interface TryableOp<E> {
    /**
     * 尝试以 [element] 恢复此操作，返回恢复标记。
     */
    fun tryResume(element: E, otherOp: PrepareOp?): x?

    /**
     * 以 [element] 完成已尝试成功的恢复。
     */
    fun completeResume(element: E)

    /**
     * 此操作提供的结果值。
     */
    val pollResult: Any?
}
