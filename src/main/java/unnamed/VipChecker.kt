package unnamed

/**
 * VIP as the server's login info says (UserInfoStore); nothing here grants it.
 */
object VipChecker {
    /**
     * Read on each call; the answer changes whenever UserInfoStore's login info does.
     */
    fun isVip(): Boolean = UserInfoStore.isVip()
}
