/*
 * Saves lists of objects as JSON files and reads them back, offering both suspend and callback
 * versions. Every read goes through readDataFromFile, which deletes the file and returns null when
 * it is missing, zero-length, malformed or holds an empty list. Every write goes through
 * writeCacheFile and writeJsonFile, which retry with specialFloatGson when the default Gson throws
 * IllegalArgumentException. The callback versions launch on the constructor's scope and run their
 * callbacks on Dispatchers.Main.
 */
package app.location2

import timber.log.Timber
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.io.File
import java.lang.reflect.Type

/**
 * The default scope pairs a SupervisorJob with Main, so one failed launch does not cancel the
 * others. A null scope makes both callback methods throw IllegalStateException, and timeoutMillis
 * bounds each write.
 */
class JsonFileStore(
    private val scope: CoroutineScope? = CoroutineScope(SupervisorJob() + Dispatchers.Main),
    private val timeoutMillis: Long = 30_000
) {

    private val gson: Gson

    private val specialFloatGson: Gson

    /**
     * Integer division truncates, so 2_500_000 ns gives 2 ms.
     */
    private fun elapsedMillis(startNanos: Long, endNanos: Long): Long = (endNanos - startNanos) / 1_000_000

    /**
     * The caller takes startNanos before the timeout and the dispatch, so totalMs also counts the
     * wait for an IO thread.
     */
    private fun <T> writeCacheFile(file: File, data: List<T>, type: Type, startNanos: Long) {
        Timber.d("Start writing file cache %s entries=%d thread=%s", file.absolutePath, data.size, Thread.currentThread().name)
        writeJsonFile(file, data, type)
        val endNanos = System.nanoTime()
        Timber.d("Finished writing file cache %s entries=%d bytes=%d totalMs=%d", file.absolutePath, data.size, file.length(), elapsedMillis(startNanos, endNanos))
    }

    /**
     * bufferedWriter truncates the file when it opens, so the retry replaces any partial output
     * from the first attempt. Only IllegalArgumentException triggers the retry, and any other
     * exception reaches the caller.
     */
    private fun <T> writeJsonFile(file: File, data: List<T>, type: Type) {
        try {
            file.bufferedWriter().use { writer ->
                gson.toJson(data, type, writer)
            }
        } catch (e: IllegalArgumentException) {
            // The default Gson rejects NaN and infinite values; retry with a Gson that allows them.
            Timber.w(e, "Falling back to special-float serialization while writing file cache")
            file.bufferedWriter().use { writer ->
                specialFloatGson.toJson(data, type, writer)
            }
        }
    }

    suspend fun <T> dataFromFile(file: File, type: Type): List<T>? =
        withContext(Dispatchers.IO) {
            readDataFromFile(file, type)
        }

    /**
     * Exceptions thrown while reading are not caught here, so they propagate inside the launched
     * coroutine and onComplete is not called.
     */
    fun <T> getDataFromFile(file: File, type: Type, onComplete: (List<T>?) -> Unit) {
        val safeScope = scope ?: throw IllegalStateException("Couroutine scope is null")
        safeScope.launch(Dispatchers.IO) {
            val result = readDataFromFile<T>(file, type)
            withContext(Dispatchers.Main) {
                onComplete(result)
            }
        }
    }

    /**
     * This call blocks, so it is meant for a background thread. A file holding "[]" parses to an
     * empty list, and one holding "null" makes fromJson return null. In both cases the file is
     * deleted and the result is null.
     */
    fun <T> readDataFromFile(file: File, type: Type): List<T>? {
        if (!file.exists() || file.length() == 0L) {
            file.delete()
            return null
        }
        val json = file.readText()
        val parsed = try {
            gson.fromJson<List<T>>(json, type)
        } catch (e: JsonSyntaxException) {
            Timber.d(">>>>>>>")
            Timber.e("local parse error %s", e.localizedMessage)
            Timber.e("local parse error raw %s", json)
            Timber.d("<<<<<<<")
            null
        }

        if (parsed == null || parsed.isEmpty()) {
            file.delete()
            return null
        }

        return parsed
    }

    /**
     * Exceeding timeoutMillis throws TimeoutCancellationException to the caller, and write errors
     * also propagate.
     */
    suspend fun <T> saveDataToFile(file: File, data: List<T>, type: Type) {
        val startNanos = System.nanoTime()
        withTimeout(timeoutMillis) {
            withContext(Dispatchers.IO) {
                writeCacheFile(file, data, type, startNanos)
            }
        }
    }

    fun <T> saveDataToFileAsync(
        file: File,
        data: List<T>,
        type: Type,
        onSuccess: (() -> Unit)?,
        onFailure: ((Throwable) -> Unit)?
    ) {
        val safeScope = scope ?: throw IllegalStateException("Couroutine scope is null")
        safeScope.launch {
            val startNanos = System.nanoTime()
            try {
                withTimeout(timeoutMillis) {
                    withContext(Dispatchers.IO) {
                        writeCacheFile(file, data, type, startNanos)
                    }
                }

                withContext(Dispatchers.Main) {
                    onSuccess?.invoke()
                }
            } catch (error: Throwable) {
                // Ordinary cancellation is rethrown so that cancelling the scope still stops this
                // coroutine. A timeout is instead reported to onFailure like any other write
                // error.
                if (error is CancellationException && error !is TimeoutCancellationException) {
                    throw error
                }

                val endNanos = System.nanoTime()
                Timber.e(
                    error,
                    "Failed writing file cache %s entries=%d totalMs=%d",
                    file.absolutePath,
                    data.size,
                    elapsedMillis(startNanos, endNanos)
                )

                withContext(Dispatchers.Main) {
                    onFailure?.invoke(error)
                }
            }
        }
    }

    companion object {
    }

    init {
        gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(Double::class.javaPrimitiveType!!, DoubleAdapter())
            .registerTypeAdapter(Double::class.javaPrimitiveType!!, DoubleAdapter())
            .registerTypeAdapter(Float::class.javaPrimitiveType!!, FloatAdapter())
            .registerTypeAdapter(Float::class.javaPrimitiveType!!, FloatAdapter())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .create()

        specialFloatGson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(Double::class.javaPrimitiveType!!, DoubleAdapter())
            .registerTypeAdapter(Double::class.javaPrimitiveType!!, DoubleAdapter())
            .registerTypeAdapter(Float::class.javaPrimitiveType!!, FloatAdapter())
            .registerTypeAdapter(Float::class.javaPrimitiveType!!, FloatAdapter())
            .serializeSpecialFloatingPointValues()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .create()
    }
}
