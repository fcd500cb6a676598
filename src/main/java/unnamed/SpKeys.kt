package unnamed

/**
 * Keys of the key-value store that depend on the user.
 */
object SpKeys {
    /** Set once the new-user welfare is finished for this user. */
    fun welfareFinishedKey(): String = "new_user_welfare_finished:${UserInfoStore.getUserId()}"
}
