/*
 * asSequence returns the same iterator on every call. constrainOnce wraps a sequence in
 * SingleUseSequence only if it is not one already, so wrappers never nest.
 */
package unnamed

/** 返回此 [Iterator] 的 [Sequence]。 */
public fun <T> Iterator<T>.asSequence(): Sequence<T> = object : Sequence<T> {
    override fun iterator(): Iterator<T> = this@asSequence
}.constrainOnce()

/** 如果给定序列已是仅可迭代一次的序列，则直接返回；否则将其包装为仅可迭代一次的序列。 */
public fun <T> Sequence<T>.constrainOnce(): Sequence<T> =
    if (this is SingleUseSequence<T>) this else SingleUseSequence(this)
