/*
 * Anything that supplies an iterator; the operator modifier lets it drive for loops.
 */
package unnamed

public interface ElementIterable<out E> {
    public operator fun iterator(): Iterator<E>
}
