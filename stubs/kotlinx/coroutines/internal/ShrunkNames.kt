// Stands in for the shrunk (minified) kotlinx.coroutines.internal names the library copies use:
// m = the linked-list node (m.b its prepare-op, n()/o() next/next node), k = the list head,
// x = a named symbol, w.k = stack-trace recovery. The real jar has none of these short names.
package kotlinx.coroutines.internal

/** A lone node links to itself, as a new node of a circular list does. */
open class m {
    open fun n(): Any = this
    fun o(): m = n() as m

    class b
}

open class k : m()

class x(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}

object w {
    /** No stack-trace recovery here: the exception is returned as it is. */
    fun k(e: Throwable): Throwable = e
}
