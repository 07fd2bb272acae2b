/*
 * An IOException that always carries the underlying cause, with an optional message.
 */
package com.calberio.sdk.result

import java.io.IOException

class NetworkCallException(message: String? = null, cause: Throwable) : IOException(message, cause)
