// Stands in for amplituda's result callbacks (linc.com.amplituda.callback).
package linc.com.amplituda.callback

import linc.com.amplituda.AmplitudaResult
import linc.com.amplituda.exceptions.AmplitudaException

fun interface AmplitudaSuccessListener<T> {
    fun onSuccess(result: AmplitudaResult<T>)
}

fun interface AmplitudaErrorListener {
    fun onError(exception: AmplitudaException?)
}
