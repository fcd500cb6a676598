package com.jallenia.base.data.net

/**
 * The envelope of every answer: code 200 is success (data may be null for calls without a
 * result), any other code is a failure whose msg the app shows.
 */
class ApiResponse<T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: T? = null
)
