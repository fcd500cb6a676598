package unnamed

/** 返回此 [Iterator] 的 [ElementSequence]。 */
public fun <T> Iterator<T>.asSequence(): ElementSequence<T> = object : ElementSequence<T> {
    // Always returns the same iterator, so the sequence can be consumed once; constrainOnce
    // enforces that.
    override fun iterator(): Iterator<T> = this@asSequence
}.constrainOnce()

/** 如果给定序列已是仅可迭代一次的序列，则直接返回；否则将其包装为仅可迭代一次的序列。 */
public fun <T> ElementSequence<T>.constrainOnce(): ElementSequence<T> =
    if (this is SingleUseSequence<T>) this else SingleUseSequence(this)
