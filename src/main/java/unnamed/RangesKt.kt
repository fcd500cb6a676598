package unnamed

/**
 * 返回从该值到 [to]（不含）的区间；[to] 不大于 Int.MIN_VALUE 时返回空区间。
 */
infix fun Int.until(to: Int): IntRange {
    // to - 1 would overflow at Int.MIN_VALUE, so that case returns empty.
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    return IntRange(this, to - 1)
}

/**
 * 返回一个将随着每个前进步骤从该值减少的区间。
 */
fun Int.downTo(to: Int): IntProgression {
    // Step -1 down to to inclusive; empty when to exceeds this.
    return IntProgression.fromClosedRange(this, to, -1)
}

/**
 * 将此 Int 的值调整到指定范围以保证返回值在该范围内。
 *
 * @return 如果此值小于范围的开始值，则返回范围的开始值。
 * 如果此值大于范围的结束值，则返回范围的结束值。否则，此值不变。
 *
 * @throws IllegalArgumentException 如果 [maximumValue] 小于 [minimumValue]。
 */
fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // Checked first, so an inverted range throws even when the value would fit.
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    }
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}
/**
 * 返回两个值中的较小值。
 */
fun min(a: Int, b: Int): Int {
    return minOf(a, b)
}
/**
 * 返回两个值中的较小值。
 */
fun min(a: Long, b: Long): Long {
    return minOf(a, b)
}
/**
 * 返回两个值中的最大值。
 */
fun max(a: Int, b: Int): Int {
    return maxOf(a, b)
}
/**
 * 返回两个值中的最大值。
 */
fun max(a: Long, b: Long): Long {
    return maxOf(a, b)
}
