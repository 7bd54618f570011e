// Stands in for amplituda's base exception (linc.com.amplituda.exceptions).
package linc.com.amplituda.exceptions

open class AmplitudaException(message: String, cause: Throwable? = null) : Exception(message, cause)
