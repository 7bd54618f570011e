// Stands in for amplituda's input exception: audio that can't be read or decoded.
package linc.com.amplituda.exceptions.io

import linc.com.amplituda.exceptions.AmplitudaException

class AmplitudaIOException(message: String, cause: Throwable? = null) : AmplitudaException(message, cause)
