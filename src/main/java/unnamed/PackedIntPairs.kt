/*
 * Splits a Long into an IntPair, low 32 bits first and high 32 bits second.
 */
@file:JvmName("PackedIntPairs")

package unnamed

/**
 * 将[Long]拆成低32位和高32位两个int
 */
fun create(packedValue: Long): IntPair {
    val lowValue = packedValue.toInt()
    val highValue = (packedValue shr 32).toInt()
    return IntPairImpl(lowValue, highValue)
}
