package logging

import timber.log.Timber

/**
 * The app's logger: every call goes to Timber and the trees the app plants. [tag] sets the tag of
 * the next call only, as Timber.tag does.
 */
object Logger2 {

    val instance: Logger2 get() = this
    val logger: Logger2 get() = this
    val log: Logger2 get() = this
    val tree: Logger2 get() = this

    @JvmStatic
    fun tag(tag: String): Logger2 {
        Timber.tag(tag)
        return this
    }

    fun t(tag: String): Logger2 = tag(tag)

    fun v(message: String?, vararg args: Any?) = Timber.v(message, *args)

    @JvmStatic
    fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)
    fun d(throwable: Throwable?, message: String?, vararg args: Any?) = Timber.d(throwable, message, *args)
    fun a(message: String?, vararg args: Any?) = Timber.d(message, *args)
    fun put(message: String?, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun debug(message: String?, vararg args: Any?) = Timber.d(message, *args)
    fun log(message: String?, vararg args: Any?) = Timber.d(message, *args)
    fun log(throwable: Throwable?, message: String?, vararg args: Any?) = Timber.d(throwable, message, *args)
    fun logMessage(message: String?, vararg args: Any?) = Timber.d(message, *args)

    fun i(message: String?, vararg args: Any?) = Timber.i(message, *args)
    fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)
    fun logInfo(message: String?, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun w(message: String?, vararg args: Any?) = Timber.w(message, *args)
    fun w(throwable: Throwable?, message: String?, vararg args: Any?) = Timber.w(throwable, message, *args)
    fun warn(message: String?, vararg args: Any?) = Timber.w(message, *args)
    fun warn(throwable: Throwable?, message: String?, vararg args: Any?) = Timber.w(throwable, message, *args)
    fun warning(throwable: Throwable?, message: String?, vararg args: Any?) = Timber.w(throwable, message, *args)

    fun e(message: String?, vararg args: Any?) = Timber.e(message, *args)
    fun e(throwable: Throwable?, message: String?, vararg args: Any?) = Timber.e(throwable, message, *args)

    @JvmStatic
    fun e(throwable: Throwable?) = Timber.e(throwable)

    @JvmStatic
    fun error(message: String?, vararg args: Any?) = Timber.e(message, *args)
    fun error(throwable: Throwable?, message: String?, vararg args: Any?) = Timber.e(throwable, message, *args)
    fun error(throwable: Throwable?) = Timber.e(throwable)
    fun exception(throwable: Throwable?, message: String?, vararg args: Any?) = Timber.e(throwable, message, *args)
    fun exception(throwable: Throwable?) = Timber.e(throwable)
    fun logException(throwable: Throwable?, message: String?, vararg args: Any?) = Timber.e(throwable, message, *args)
    fun logError(message: String?, vararg args: Any?) = Timber.e(message, *args)
    fun logError(throwable: Throwable?) = Timber.e(throwable)
}
