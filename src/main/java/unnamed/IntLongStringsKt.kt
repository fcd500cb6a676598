package unnamed

/**
 * Parses the string as an `Int` number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toIntOrNull(): Int? {
    return toIntOrNull(10)
}


/**
 * Parses the string as an `Int` number using the specified [radix] and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toIntOrNull(radix: Int): Int? {
    RadixChecks.checkRadix(radix)

    val length = length
    if (length == 0) return null

    val start: Int
    val isNegative: Boolean
    val limit: Int

    val firstChar = this[0]
    // '+' and '-' sort below '0'. Any other such character is rejected.
    if (firstChar < '0') { // Possible leading sign
        // A lone sign has no digits.
        if (length == 1) return null

        start = 1

        if (firstChar == '-') {
            isNegative = true
            // Digits accumulate as a negative number because Int's negative range is one larger.
            // "-2147483648" reaches MIN_VALUE exactly, while "2147483648" fails against
            // -MAX_VALUE.
            limit = Int.MIN_VALUE
        } else if (firstChar != '+')
            return null
        else {
            isNegative = false
            limit = -Int.MAX_VALUE
        }
    } else {
        start = 0
        isNegative = false
        limit = -Int.MAX_VALUE
    }
    val limitBeforeMul = limit / radix
    var result = 0

    for (i in start until length) {
        val digit = CharDigits.digitOf(this[i], radix)
        if (digit < 0) return null
        // Checked before multiplying so result * radix cannot overflow.
        if (result < limitBeforeMul) {
            return null
        }
        result *= radix

        // Checked before subtracting so result - digit stays at or above limit.
        if (result < limit + digit) {
            return null
        }
        result -= digit
    }

    // Negation cannot overflow here because result is at least -Int.MAX_VALUE on this path.
    return if (isNegative) result else -result
}


/**
 * Parses the string as a [Long] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toLongOrNull(): Long? {
    return toLongOrNull(10)
}


/**
 * Parses the string as a [Long] number using the specified [radix] and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toLongOrNull(radix: Int): Long? {
    RadixChecks.checkRadix(radix)

    val length = length
    if (length == 0) return null

    val start: Int
    val isNegative: Boolean
    val limit: Long

    val firstChar = this[0]
    // Same negative-accumulation scheme as toIntOrNull, using Long bounds.
    if (firstChar < '0') {
        if (length == 1) return null

        start = 1

        if (firstChar == '-') {
            isNegative = true
            limit = Long.MIN_VALUE
        } else if (firstChar != '+') {
            return null
        } else {
            isNegative = false
            limit = -Long.MAX_VALUE
        }
    } else {
        start = 0
        isNegative = false
        limit = -Long.MAX_VALUE
    }
    val limitBeforeMul = limit / radix
    var result = 0L

    for (i in start until length) {
        val digit = CharDigits.digitOf(this[i], radix)
        if (digit < 0) return null
        // Guards the multiply against overflow, just as the next check guards the subtraction.
        if (result < limitBeforeMul) return null
        result *= radix

        if (result < limit + digit) return null
        result -= digit
    }

    return if (isNegative) result else -result
}
