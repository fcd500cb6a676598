/*
 * Wraps a JVM Class as a ClassProvider without Kotlin reflection, with its identity defined by
 * that class alone.
 */
package unnamed

/**
 * 不依赖 Kotlin 反射的 JVM 类引用。
 */
public class ClassReference(
    private val jClass: Class<*>,
    private val moduleName: String
) : ClassProvider {
    /**
     * 返回此反射对象表示的类或接口的 JVM 类。
     */
    override val classType: Class<*>
        get() = jClass

    /**
     * The module name is ignored, so two references to the same class are equal whatever their
     * modules.
     */
    override fun equals(other: Any?): Boolean =
        other is ClassReference && classType == other.classType

    override fun hashCode(): Int = classType.hashCode()

    /**
     * 返回此类的字符串表示形式。
     */
    override fun toString(): String = "$classType (Kotlin reflection is not available)"
}
