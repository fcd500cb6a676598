/*
 * Exposes the COROUTINE_SUSPENDED marker through a plain function call.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

fun getCOROUTINE_SUSPENDED(): Any {
    return COROUTINE_SUSPENDED
}
