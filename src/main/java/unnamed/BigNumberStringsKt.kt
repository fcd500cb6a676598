package unnamed

import java.math.BigInteger

/**
 * Parses the string as a value of BigInteger number and returns the result or `null` if the string is not a valid
 * representation of a number.
 */
public fun String.toBigIntegerOrNull(): BigInteger? {
    return toBigIntegerOrNull(10)
}

/**
 * Parses the string as a value of BigInteger number using the specified [radix], or returns `null` if the string
 * is not a valid representation of a number.
 */
public fun String.toBigIntegerOrNull(radix: Int): BigInteger? {
    RadixChecks.checkRadix(radix)
    val length = length
    if (length == 0)
        return null

    var index = 0
    // A single character must be a digit, so a lone "-" returns null.
    if (length == 1) {
        if (CharDigits.digitOf(this[index], radix) < 0) {
            return null
        }
    } else {
        // Only '-' is skipped as a sign; every remaining character must pass digitOf.
        if (this[index] == '-') {
            index++
        }
        for (i in index until length) {
            if (CharDigits.digitOf(this[i], radix) < 0) {
                return null
            }
        }
    }

    // Reached only after every character past an optional leading '-' was accepted as a digit.
    return BigInteger(this, RadixChecks.checkRadix(radix))
}
