/*
 * Defines a sending channel whose offer() turns the raw result of offerRaw() into true, false or a
 * thrown cause, so callers of offer() never handle the raw result.
 */
package unnamed

import kotlinx.coroutines.internal.w

/**
 * 可发送元素的通道接口。
 */
interface SendChannel<in E> {
    fun offerRaw(element: E): Any

    /**
     * 尝试立即将 [element] 加入此通道。
     *
     * 成功时返回 `true`；失败且带有原因时抛出该原因；否则返回 `false`。
     */
    fun offer(element: E): Boolean {
        val result = offerRaw(element)
        if (SendResult.isSuccess(result)) {
            return true
        }
        val cause = SendResult.exceptionOrNull(result)
        if (cause != null) {
            throw w.k(cause)
        }
        return false
    }
}
