/*
 * Throws IndexOutOfBoundsException when toIndex exceeds size; a toIndex equal to size passes.
 */
package unnamed

/**
 * 检查 `toIndex` 不大于 `size`。
 */
@PublishedApi
internal fun checkToIndex(toIndex: Int, size: Int) {
    if (toIndex > size)
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
}
