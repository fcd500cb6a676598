package unnamed

/**
 * Marker returned by a suspend function that suspended rather than completing.
 */
fun getCOROUTINE_SUSPENDED(): Any {
    return CoroutineSingletons.COROUTINE_SUSPENDED
}
