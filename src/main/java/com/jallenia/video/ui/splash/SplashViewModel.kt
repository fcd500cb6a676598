/*
 * Splash-screen logic: loads the app config once and exposes it as LiveData, and registers a
 * tourist login that stores the returned login info before calling back. Callers observe
 * getAppConfig() and call fetchAppConfig() and login(), which both run their requests through
 * launchRequest and turn the Result into callbacks or LiveData values.
 */
package com.jallenia.video.ui.splash

import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.jallenia.base.data.bean.AppConfigBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import unnamed.AppInfo
import unnamed.BaseViewModel
import unnamed.LazyInstance
import unnamed.UserInfoStore

class SplashViewModel : BaseViewModel<LazyInstance<*>>() {
    private var configRequested = false
    private val appConfig = MutableLiveData<AppConfigBean>()
    private val loginResult = MutableLiveData<Boolean>()

    /**
     * Loads the app config only once; if the request fails, a default config
     * with advertising enabled is published instead.
     */
    fun fetchAppConfig() {
        if (configRequested) {
            return
        }
        // The flag is set before the request starts, so later calls return even while the first
        // request is pending, and a failed load is never retried.
        configRequested = true
        launchRequest({
            execute { getApi().getAppConfig(hashMapOf()) }
        }, onResult = {
            when (it) {
                is Result.Success -> {
                    appConfig.value = it.data
                }

                else -> {
                    val data = AppConfigBean().apply {
                        advertising = 1
                    }
                    appConfig.value = data
                }
            }
        })
    }

    fun login(
        onSuccess: () -> Unit = {},
        onFail: () -> Unit = {}
    ) {
        launchRequest(
            request = {
                val map = mutableMapOf<String, String>()
                map["model"] = Build.MODEL
                map["realChannel"] = AppInfo.getChannel()
                execute { getApi().doRegisterTourist(map) }
            },
            onResult = {
                when (it) {
                    is Result.Success -> {
                        // Login info is saved before onSuccess runs, so the callback can rely on
                        // the stored user.
                        UserInfoStore.saveLoginInfo(it.data)
                        onSuccess.invoke()
                    }

                    else -> {
                        // Both a non-success Result here and onError below route to onFail, so
                        // callers handle either failure the same way.
                        onFail.invoke()
                    }
                }
            },
            onError = {
                onFail.invoke()
            }
        )
    }

    fun getAppConfig(): MutableLiveData<AppConfigBean> = appConfig

}
