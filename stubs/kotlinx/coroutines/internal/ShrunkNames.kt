// Stands in for the kotlinx.coroutines.internal names the library copies use that this version of
// the jar lacks or keeps internal: PrepareOp = a list node's prepare-op (gone from the jar),
// x = a named symbol, w.k = stack-trace recovery.
package kotlinx.coroutines.internal

class PrepareOp

class x(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}

object w {
    /** No stack-trace recovery here: the exception is returned as it is. */
    fun k(e: Throwable): Throwable = e
}
