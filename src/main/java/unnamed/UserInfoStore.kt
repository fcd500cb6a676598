package unnamed

import com.google.gson.Gson
import com.jallenia.base.data.bean.LoginInfoBean

/**
 * The login info the server gave (tourist login or WeChat bind), kept in the key-value store so
 * the session lasts across restarts.
 */
object UserInfoStore {
    private const val KEY_LOGIN_INFO = "login_info"

    private val gson = Gson()
    private var loginInfo: LoginInfoBean? = null
    /**
     * Tells "not read yet" from "read and empty", so a logged-out user does not hit the store on
     * every call.
     */
    private var loaded = false

    @Synchronized
    fun saveLoginInfo(info: LoginInfoBean) {
        // Memory and store change under one lock, so no synchronized read sees one without the
        // other.
        loginInfo = info
        loaded = true
        KeyValueStore.put(KEY_LOGIN_INFO, gson.toJson(info))
    }

    /**
     * Null when nobody is logged in.
     */
    @Synchronized
    fun getLoginInfo(): LoginInfoBean? {
        if (!loaded) {
            // Missing or empty JSON means nobody is logged in.
            val json = KeyValueStore.get(KEY_LOGIN_INFO) as String?
            loginInfo = if (json.isNullOrEmpty()) null else gson.fromJson(json, LoginInfoBean::class.java)
            loaded = true
        }
        return loginInfo
    }

    /**
     * Empty when logged out; SpKeys then builds a key ending in the colon.
     */
    fun getToken(): String = getLoginInfo()?.token ?: ""

    fun getUserId(): String = getLoginInfo()?.id ?: ""

    /** Holds a session token, as a tourist or a WeChat user. */
    fun isLoggedIn(): Boolean = getToken().isNotEmpty()

    /** Logged in as a tourist, without a bound WeChat account. */
    fun isGuestLoggedIn(): Boolean = isLoggedIn() && getLoginInfo()?.bindWechat == 0

    /** VIP only as the server's login info says (its validity); never set by the app. */
    fun isVip(): Boolean = (getLoginInfo()?.valid ?: 0) > 0

    @Synchronized
    fun clear() {
        loginInfo = null
        // loaded stays true, so the next read returns null instead of reloading.
        loaded = true
        KeyValueStore.delete(KEY_LOGIN_INFO)
    }
}
