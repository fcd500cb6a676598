// Stands in for the shrunk (minified) kotlinx.coroutines names that z1.kt uses:
// j1 = an incomplete job state, u1 = a job node, o0.c() = the debug-mode switch.
// The real jar has none of these names.
package kotlinx.coroutines

interface j1 {
    val isActive: Boolean
    val list: z1?
}

@OptIn(InternalCoroutinesApi::class)
abstract class u1 : kotlinx.coroutines.internal.LockFreeLinkedListNode()

/**
 * An unset or "auto" property gives false here, unlike kotlinx.coroutines, which then follows the
 * assertion status; it also throws on unknown values.
 */
object o0 {
    /** Debug mode, switched on by the system property kotlinx.coroutines.debug ("on" or empty). */
    fun c(): Boolean = when (System.getProperty(DEBUG_PROPERTY_NAME)) { DEBUG_PROPERTY_VALUE_ON, "" -> true; else -> false }
}
