package unnamed

/**
 * 小说 SDK 安装 ServiceHost 之后的设置步骤。阅读器只用已安装的 ServiceHost，此处无需再做设置。
 */
object SdkSetup {

    /**
     * Does nothing, so any number of calls in any order has no effect.
     */
    fun setup() {
    }
}
