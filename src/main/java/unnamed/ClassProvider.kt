package unnamed

/**
 * 提供对应的 Java 类型
 */
interface ClassProvider : TypeBase   {
    /**
     * 获取类型
     */
    val classType: Class<*>?
}
