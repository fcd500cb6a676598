/*
 * Closed integer range with step one; every empty range equals every other and hashes to -1, and
 * EMPTY is 1..0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package unnamed

class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {
    companion object {
        val EMPTY: IntRange = IntRange(1, 0)
    }

    override val endInclusive get() = last
    override val start get() = first

    /**
     * Emptiness wins over bounds, so 5..2 equals 1..0, while 1..3 only equals 1..3.
     */
    override fun equals(other: Any?): Boolean =
            other is IntRange && (isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last)

    override fun hashCode(): Int =
            if (isEmpty()) -1 else 31 * first + last

    override fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"
}
