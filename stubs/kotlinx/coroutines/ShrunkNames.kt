// Stands in for the shrunk (minified) kotlinx.coroutines names that z1.kt and DelayedRunnable use:
// j1 = an incomplete job state, u1 = a job node, o0.c() = the debug-mode switch,
// p0.a/p0.b = a class's simple name / an object's hex address. The real jar has none of these names.
package kotlinx.coroutines

interface j1 {
    val isActive: Boolean
    fun e(): z1?
}

abstract class u1 : kotlinx.coroutines.internal.m()

object o0 {
    /** Debug mode, switched on by the system property kotlinx.coroutines.debug ("on" or empty). */
    fun c(): Boolean = when (System.getProperty("kotlinx.coroutines.debug")) { "on", "" -> true; else -> false }
}

object p0 {
    fun a(o: Any): String = o.javaClass.simpleName
    fun b(o: Any): String = Integer.toHexString(System.identityHashCode(o))
}
