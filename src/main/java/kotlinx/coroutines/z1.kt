package kotlinx.coroutines

import kotlinx.coroutines.internal.k
import kotlinx.coroutines.internal.m

/**
 * Head of a linked list of [u1] nodes. It always reports itself as active.
 */
class z1 : k(), j1 {
    override val isActive: Boolean get() = true
    override fun e(): z1 = this

    override fun toString(): String = if (o0.c()) x("Active") else super.toString()

    fun x(state: String): String {
        val sb = StringBuilder()
        sb.append("List{").append(state).append("}[")
        var first = true
        // Walks the list starting from the node after this head.
        var node = n() as m
        // The list is circular, so reaching the head again ends the walk.
        while (node != this) {
            // Only u1 nodes are printed; any other node type is passed over.
            if (node is u1) {
                if (first) first = false else sb.append(", ")
                sb.append(node)
            }
            node = node.o()
        }
        sb.append("]")
        return sb.toString()
    }
}
