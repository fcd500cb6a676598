/*
 * Builds a random masked string: one entry from prefixes, four asterisks, then four random digits.
 */
package unnamed

object MaskedNumberGenerator {
        private val prefixes = "134,135,136,137,138,139,150,151,152,157,158,159,130,131,132,155,156,133,153,186,133,189".split(",").toTypedArray()

    fun getNum(min: Int, max: Int): Int {
        return (Math.random() * (max - min + 1) + min).toInt()
    }

    fun maskedNumber(): String {
        val prefix = prefixes[getNum(0, prefixes.size - 1)]
        val a = (10000 + getNum(1, 888)).toString()
        val b = (10000 + getNum(1, 9100)).toString()
        // Dropping the leading 1 keeps four zero-padded digits; 42 becomes 10042, then 0042.
        val lastFourDigits = b.substring(1)
        return "${prefix}****${lastFourDigits}"
    }
}
