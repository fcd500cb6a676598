package com.jallenia.base.data.net

/**
 * The outcome of one request. Not sealed: callers' `when` statements handle only the branches
 * they care about.
 */
abstract class Result<out T> {
    /** The server answered with code 200. */
    class Success<out T>(val data: T) : Result<T>()

    /** The server answered with another code; [errorMsg] is its message. */
    class Failure(val code: Int, val errorMsg: String) : Result<Nothing>()

    /** The request did not get an answer (network, HTTP or parse error). */
    class Error(val exception: Throwable) : Result<Nothing>()
}
