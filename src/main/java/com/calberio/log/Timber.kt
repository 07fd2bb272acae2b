/*
 * Each public overload passes its priority, its optional throwable and its message to log. That
 * method finds the tag from the call stack and builds the text, appending any stack trace. It
 * writes through Log.wtf for ASSERT and through Log.println for every other priority.
 */
package com.calberio.log

import android.util.Log

/**
 * Logging facade over android.util.Log. The tag is the simple name of the calling class; a message
 * with arguments is formatted with String.format.
 */
object Timber {

    /**
     * Longer tags are cut to this length, so a 30-character class name keeps only its first 23
     * characters.
     */
    private const val MAX_TAG_LENGTH = 23
    /**
     * Matches trailing suffixes such as "$1" or "$1$2", so "Foo$1$2" becomes the tag "Foo".
     */
    private val ANONYMOUS_CLASS = Regex("(\\$\\d+)+$")

    @JvmStatic
    fun v(message: String?, vararg args: Any?) = log(Log.VERBOSE, null, message, args)

    @JvmStatic
    fun v(t: Throwable?, message: String?, vararg args: Any?) = log(Log.VERBOSE, t, message, args)

    @JvmStatic
    fun v(t: Throwable?) = log(Log.VERBOSE, t, null, emptyArray())

    @JvmStatic
    fun d(message: String?, vararg args: Any?) = log(Log.DEBUG, null, message, args)

    @JvmStatic
    fun d(t: Throwable?, message: String?, vararg args: Any?) = log(Log.DEBUG, t, message, args)

    @JvmStatic
    fun d(t: Throwable?) = log(Log.DEBUG, t, null, emptyArray())

    @JvmStatic
    fun i(message: String?, vararg args: Any?) = log(Log.INFO, null, message, args)

    @JvmStatic
    fun i(t: Throwable?, message: String?, vararg args: Any?) = log(Log.INFO, t, message, args)

    @JvmStatic
    fun i(t: Throwable?) = log(Log.INFO, t, null, emptyArray())

    @JvmStatic
    fun w(message: String?, vararg args: Any?) = log(Log.WARN, null, message, args)

    @JvmStatic
    fun w(t: Throwable?, message: String?, vararg args: Any?) = log(Log.WARN, t, message, args)

    @JvmStatic
    fun w(t: Throwable?) = log(Log.WARN, t, null, emptyArray())

    @JvmStatic
    fun e(message: String?, vararg args: Any?) = log(Log.ERROR, null, message, args)

    @JvmStatic
    fun e(t: Throwable?, message: String?, vararg args: Any?) = log(Log.ERROR, t, message, args)

    @JvmStatic
    fun e(t: Throwable?) = log(Log.ERROR, t, null, emptyArray())

    @JvmStatic
    fun wtf(message: String?, vararg args: Any?) = log(Log.ASSERT, null, message, args)

    @JvmStatic
    fun wtf(t: Throwable?, message: String?, vararg args: Any?) = log(Log.ASSERT, t, message, args)

    @JvmStatic
    fun wtf(t: Throwable?) = log(Log.ASSERT, t, null, emptyArray())

    private fun log(priority: Int, t: Throwable?, message: String?, args: Array<out Any?>) {
        val tag = callerTag()
        // A message with no arguments is not formatted, so a literal "%" in it is logged
        // unchanged.
        var text = if (message != null && args.isNotEmpty()) message.format(*args) else message
        // Null or empty text with no throwable logs nothing. With a throwable, its stack trace
        // alone becomes the text.
        if (text.isNullOrEmpty()) {
            if (t == null) return
            text = Log.getStackTraceString(t)
        } else if (t != null) {
            text += "\n" + Log.getStackTraceString(t)
        }
        // ASSERT is not passed to Log.println but routed to Log.wtf.
        if (priority == Log.ASSERT) {
            Log.wtf(tag, text)
        } else {
            Log.println(priority, tag, text)
        }
    }

    // The first stack frame outside this object names the calling class.
    private fun callerTag(): String {
        // The newest frames belong to callerTag and log inside this object, so the first frame
        // from any other class is the caller. If no such frame exists, the tag falls back to
        // "Timber".
        val element = Throwable().stackTrace.firstOrNull { it.className != Timber::class.java.name }
            ?: return "Timber"
        val tag = element.className.substringAfterLast('.').replace(ANONYMOUS_CLASS, "")
        return if (tag.length > MAX_TAG_LENGTH) tag.substring(0, MAX_TAG_LENGTH) else tag
    }
}
