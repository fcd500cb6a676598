package unnamed

import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

/**
 * Key whose elements can also be looked up through the topmost base key.
 */
public abstract class AbstractElementKey<B : Element, E : B>(
    baseKey: Key<B>,
    private val safeCast: (element: Element) -> E?
) : Key<E> {
    /**
     * Chained keys collapse to the topmost base key, so a key built on another AbstractElementKey
     * still matches lookups by the root key.
     */
    private val baseKey: Key<*> = (baseKey as? AbstractElementKey<*, *>)?.baseKey ?: baseKey

    /**
     * Tries to cast pasted [Element] to the result type of this key.
     */
    internal fun tryCast(element: Element): E? = safeCast(element)

    /**
     * Checks that this element key should be used for lookup for the [key].
     */
    internal fun isSubKey(key: Key<*>): Boolean = key === this || baseKey === key
}
