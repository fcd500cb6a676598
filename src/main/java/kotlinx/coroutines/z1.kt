/*
 * Serves as the head of a circular lock-free linked list and as a j1 state that always reports
 * active and returns itself as its list. When o0.c() is true, its string form lists the u1 nodes
 * it holds.
 */
@file:OptIn(InternalCoroutinesApi::class)

package kotlinx.coroutines

import kotlinx.coroutines.internal.LockFreeLinkedListHead
import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * Head of a linked list of [u1] nodes. It always reports itself as active.
 */
class z1 : LockFreeLinkedListHead(), j1 {
    override val isActive: Boolean get() = true
    override val list: z1 get() = this

    override fun toString(): String = if (o0.c()) getString("Active") else super.toString()

    fun getString(state: String): String {
        val sb = StringBuilder()
        sb.append("List{").append(state).append("}[")
        var first = true
        var node = next as LockFreeLinkedListNode
        // The walk starts after the head and stops on coming back to it, skipping any node that is
        // not a u1; two u1 nodes print as List{Active}[x, y].
        while (node != this) {
            if (node is u1) {
                if (first) first = false else sb.append(", ")
                sb.append(node)
            }
            node = node.nextNode
        }
        sb.append("]")
        return sb.toString()
    }
}
