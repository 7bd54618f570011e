/*
 * Wraps a request outcome in one of four states; only Success carries data plus an optional code
 * and message, and only Error carries an error text.
 */
package com.ralbevel.it.api

sealed class ApiResult<T>(val data: T? = null, val error: String? = null, val code: Int? = null, val codeMessage: String? = null) {
    class Empty<T> : ApiResult<T>()
    class Loading<T> : ApiResult<T>()
    class Success<T>(data: T, code: Int?=null, codeMessage: String? = null) : ApiResult<T>(data = data, code = code, codeMessage = codeMessage)
    class Error<T> (error: String) : ApiResult<T>(error = error)
}
