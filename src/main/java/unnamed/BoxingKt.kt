/*
 * Wraps Kotlin primitive Boolean and Long values in Java boxed objects.
 */
package unnamed

fun boxBoolean(value: Boolean): java.lang.Boolean = java.lang.Boolean.valueOf(value) as java.lang.Boolean

fun boxLong(value: Long): java.lang.Long = java.lang.Long(value)
