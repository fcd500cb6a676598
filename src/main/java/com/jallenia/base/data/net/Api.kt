package com.jallenia.base.data.net

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.UserInfoStore
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException

/** System property holding the backend's base URL. */
const val BASE_URL_PROPERTY = "app.baseUrl"
const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"
private const val SUCCESS_CODE = 200

private var apiBaseUrl: String? = null
private var apiService: ApiService? = null

/**
 * The API for the base URL currently set; it is built again when the setting changes.
 */
@Synchronized
fun getApi(): ApiService {
    var baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL)
    if (!baseUrl.endsWith("/")) baseUrl += "/"
    val current = apiService
    // The cached service is reused until the property changes, which rebuilds both client and
    // service.
    if (current != null && baseUrl == apiBaseUrl) return current
    val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            // The session token of the logged-in user goes with every call.
            val token = UserInfoStore.getToken()
            // With no token, no header is sent at all rather than an empty one.
            val request = if (token.isEmpty()) chain.request()
            else chain.request().newBuilder().header("token", token).build()
            chain.proceed(request)
        }
        .build()
    val service = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
    // The cache is written only after a successful build.
    apiBaseUrl = baseUrl
    apiService = service
    return service
}

/**
 * This JVM name keeps the getter from clashing with getApi().
 */
@get:JvmName("api")
val api: ApiService
    get() = getApi()

/**
 * Runs one call and turns its envelope into a [Result]: code 200 gives Success, another code
 * Failure with the server's message, and a thrown exception Error.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> execute(block: suspend () -> ApiResponse<T>): Result<T> {
    return try {
        val response = block()
        if (response.code == SUCCESS_CODE) {
            // This cast is unchecked, and a 200 answer with no data gives a Success holding null.
            Result.Success(response.data as T)
        } else {
            Result.Failure(response.code, response.msg ?: "")
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so it still stops the coroutine instead of becoming Error.
        throw e
    } catch (e: Throwable) {
        Result.Error(e)
    }
}
