/*
 * Three overflow strategies; declaration order fixes their ordinals as 0, 1 and 2.
 */
package unnamed

public enum class BufferOverflow {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST
}
