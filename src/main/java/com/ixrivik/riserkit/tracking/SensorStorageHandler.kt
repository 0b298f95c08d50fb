/*
 * Buffers the sensor readings of one session on a Handler's looper, writes them to a raw binary
 * file, and gzips that file when the session is closed. The listener callbacks only post messages.
 * handleMessage runs on the looper thread, and that is where events are buffered and flushed and
 * the file is closed. Readings collect in pendingEvents and are written as protobuf SensorBatch
 * chunks once more than 50 are waiting, and again on destroy. The companion builds the per-session
 * file paths, which are shared with the cleanup, rename and free-space helpers.
 */
package com.ixrivik.riserkit.tracking

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.StatFs
import com.ixrivik.riserkit.tracking.SensorDataTracker.RiserSensorEvent
import com.ixrivik.riserkit.tracking.SensorDataTracker.RiserSensorEvent.Companion.SensorType
import app.datasource.LocationDatasource
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.GZIPOutputStream
import logging.Logger2 as Logger
import proto.SensorBatch
import proto.SensorSample

class SensorStorageHandler(
    looper: Looper,
    private val context: Context,
    private val sessionId: Long,
    private val sessionTimestamp: Long
) : Handler(looper), SensorDataTracker.SensorDataListener {

    /**
     * Opening the stream in the constructor creates or truncates writing_data_<sessionId>.bin
     * right away, on the thread that constructs the handler.
     */
    private val storageFile: File = StorageFiles.buildBinFile(context, sessionId)
    private val outputStream = FileOutputStream(storageFile)
    /**
     * Holds, per sensor type, the millisecond time of that type's first sample in the session, and
     * stays null until that sample arrives; offsets in every batch are measured from it, not from
     * the previous sample.
     */
    private val lastTimestamps: MutableMap<SensorType, Long?> = mutableMapOf(
        SensorType.ACCELEROMETER to null,
        SensorType.ROTATION to null,
        SensorType.PRESSURE to null
    )
    /**
     * Filled and drained only through handleMessage, which runs on the looper thread.
     */
    private val pendingEvents = arrayListOf<RiserSensorEvent>()

    init {
        initWriting()
    }

    /**
     * The size is read after the final flush, so events still waiting in the buffer count. Only a
     * file that stays empty is deleted.
     */
    private fun closeStorage() {
        Logger.d("Destroy storage")
        // Closing the stream before this flush would drop the events buffered since the last
        // batch.
        flushEvents()
        outputStream.close()

        val fileSize: Long = if (storageFile.exists() && storageFile.length() > 0) {
            storageFile.length()
        } else {
            null
        } ?: 0

        // A non-empty raw file is replaced by full_sensor_data_<sessionId>.gzip, and compressFile
        // deletes the raw file once it succeeds.
        if (fileSize > 0) {
            // Compress raw file
            compressFile(storageFile, StorageFiles.gzipFileFor(context, sessionId))
        } else {
            if (storageFile.exists()) {
                storageFile.delete()
            }
        }
    }

    private fun initWriting() {
        Logger.d("Init writing")
    }

    /**
     * Serializes all pending events into one SensorBatch and appends it to the raw file, so
     * batches sit back to back with no length prefix between them.
     */
    private fun flushEvents() {
        val events = SensorBatch.newBuilder()

        pendingEvents.forEach {
            // Sensor timestamps are in nanoseconds, and dividing by 1,000,000 gives milliseconds;
            // for example, 5,250,000,000 ns becomes 5250 ms.
            val timestamp = it.timestamp / 1000000

            // The first sample of a type stores its own time and gets offset 0; for example, if
            // the first sample is at 5000 ms and the next at 5250 ms, the next gets offset 250.
            val lastTimestamp = lastTimestamps[it.type] ?: run {
                lastTimestamps[it.type] = timestamp
                timestamp
            }

            // The else branch maps any other SensorType to UNKNOWN.
            val type = when (it.type) {
                SensorType.ACCELEROMETER -> SensorSample.Type.ACCELEROMETER
                SensorType.ROTATION -> SensorSample.Type.ROTATION
                SensorType.PRESSURE -> SensorSample.Type.PRESSURE
                else -> SensorSample.Type.UNKNOWN
            }

            // Each sample keeps its raw float values but only an Int offset, not the absolute
            // time.
            val item = SensorSample.newBuilder()
                .setType(type)
                .setTimeOffset((timestamp - lastTimestamp).toInt())
                .addAllValues(it.values.toList())

            events.addSamples(item)
        }

        // Now write to bin file
        val data = events.build()
        data.writeTo(outputStream)

        // Because the buffer is cleared only after the write, the events stay buffered if writeTo
        // throws.
        pendingEvents.clear()
    }

    private fun handleEvent(bundle: Bundle) {
        // A bundle without a RiserSensorEvent under "event" is logged and ignored.
        val event: RiserSensorEvent = bundle.getSerializable("event") as? RiserSensorEvent ?: run {
            Logger.d("was not RiserSensorEvent")
            return
        }
        pendingEvents.add(event)
        // The flush happens when the 51st event arrives, so batches written during a session hold
        // 51 samples, while the final batch at close holds 0 to 50.
        if (pendingEvents.size > 50) {
            flushEvents()
        }
    }

    /**
     * Callbacks only enqueue a message, so they may be called from another thread while the work
     * runs on this handler's looper.
     */
    override fun onReading(event: RiserSensorEvent) {
        val message = this.obtainMessage()
        val bundle = Bundle().apply {
            // The event travels in the Bundle through Java serialization, and handleEvent reads it
            // back under the same key.
            putSerializable("event", event)
        }
        message.arg1 = MessageTask.EVENT.taskID
        message.data = bundle
        sendMessage(message)
    }

    /**
     * Accuracy changes are only logged when handled and do not change the stored data.
     */
    override fun onAccuracyChange(sensorType: SensorType, accuracy: Int) {
        val message = this.obtainMessage()
        val bundle = Bundle().apply {
            putInt("accuracy", accuracy)
            putString("sensor", sensorType.name)
        }
        message.arg1 = MessageTask.ACCURACY_CHANGE.taskID
        message.data = bundle
        sendMessage(message)
    }

    override fun onStop() {
        val message = this.obtainMessage()
        message.arg1 = MessageTask.STOP.taskID
        sendMessage(message)
    }

    override fun onStart() {
        val message = this.obtainMessage()
        message.arg1 = MessageTask.START.taskID
        sendMessage(message)
    }

    /**
     * Closing is queued behind the readings already posted, so those readings are buffered and
     * flushed before the file is closed.
     */
    override fun destroy() {
        val message = this.obtainMessage()
        message.arg1 = MessageTask.DESTROY.taskID
        sendMessage(message)
    }

    // Compress uncompressed File
    fun compressFile(file: File, zipFile: File) {
        val buffer = ByteArray(1024)

        try {
            val gzos = GZIPOutputStream(FileOutputStream(zipFile))
            val `in` = FileInputStream(file)

            // read returns -1 at end of file, which ends the loop.
            var len = `in`.read(buffer)
            while (len > 0) {
                gzos.write(buffer, 0, len)
                len = `in`.read(buffer)
            }
            `in`.close()
            gzos.finish()
            gzos.close()
            // Delete original file
            file.delete()

            Logger.d("Filesize: ${file.length()} = > ${zipFile.length()}")
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Path helpers shared by the handler and by outside callers; all files live in the sensor data
     * folder under filesDir, which the file builders create if it is missing.
     */
    companion object StorageFiles {
        private val HALF_SECOND_NANOS = 500_000_000L
        private val FILE_PREFIX = "full_sensor_data_"
        private val WRITING_PREFIX = "writing_data_"

        private fun buildBinFile(context: Context, sessionId: Long): File {
            val folder = File(context.filesDir, LocationDatasource.sensorDataFolderName())
            if (!folder.exists()) {
                folder.mkdir()
            }
            // Names the raw file a session is written to; for example, session 42 gives
            // writing_data_42.bin.
            return File(folder, "$WRITING_PREFIX${sessionId}.bin")
        }

        fun getFilePrefix(): String {
            return FILE_PREFIX
        }

        fun getWritingPrefix(): String {
            return WRITING_PREFIX
        }

        /**
         * Returns the finished gzip files, which carry the full_sensor_data_ prefix, and skips
         * names that continue with a dash; in-progress writing_data_ files never match.
         */
        fun listStaleFiles(context: Context): List<File> {
            val folder = File(context.filesDir, LocationDatasource.sensorDataFolderName())
            if (!folder.exists()) return listOf()
            val files = folder.listFiles()
            return files
                .filter { it.name.startsWith(getFilePrefix()) }
                .filterNot { it.name.startsWith("${getFilePrefix()}-") }
                .toList()
        }

        /**
         * Removes both the gzip file and the raw file of a session, skipping whichever does not
         * exist.
         */
        fun deleteFiles(context: Context, sessionId: Long) {
            val zipFile = gzipFileFor(context, sessionId)
            if (zipFile.exists()) {
                zipFile.delete()
            }

            val rawFile = buildBinFile(context, sessionId)
            if (rawFile.exists()) {
                rawFile.delete()
            }
        }

        /**
         * Renames a session's gzip file to another session id, but only if the file exists and is
         * non-empty.
         */
        fun moveGzipFile(context: Context, sessionId: Long, newSessionId: Long) {
            val gzipFile = gzipFileFor(context, sessionId)
            if (gzipFile.exists() && gzipFile.length() > 0) {
                gzipFile.renameTo(gzipFileFor(context, newSessionId))
            }
        }

        fun gzipFileFor(context: Context, sessionId: Long): File {
            val folder = File(context.filesDir, LocationDatasource.sensorDataFolderName())
            if (!folder.exists()) {
                folder.mkdir()
            }
            return File(folder, "$FILE_PREFIX${sessionId}.gzip")
        }

        private val KILOBYTE = 1024
        private val MEGABYTE = KILOBYTE * KILOBYTE

        /**
         * 100 × 1024 × 1024 = 104,857,600 bytes.
         */
        private val STORAGE_MIN = MEGABYTE * 100
        /**
         * Returns true only when StatFs reports strictly more free bytes in filesDir than
         * STORAGE_MIN.
         */
        fun hasFreeSpace(context: Context): Boolean {
            val fileStats = StatFs(context.filesDir.absolutePath)
            val freeSpace = fileStats.freeBytes
            Logger.d("Free space to write sensor = $freeSpace / $STORAGE_MIN")
            return freeSpace > STORAGE_MIN
        }
    }

    /**
     * Codes carried in Message.arg1 that tell handleMessage which callback posted the message.
     */
    private enum class MessageTask(val taskID: Int) {
        START(1),
        STOP(2),
        EVENT(3),
        ACCURACY_CHANGE(4),
        DESTROY(5);

        companion object {
            /**
             * Linear search over the values; an unknown id gives null.
             */
            fun fromTaskID(id: Int): MessageTask? {
                for (type in MessageTask.values()) {
                    if (type.taskID == id) {
                        return type
                    }
                }
                return null
            }
        }
    }

    override fun handleMessage(msg: Message) {
        // Messages with an unrecognised arg1 are dropped silently.
        val task = MessageTask.fromTaskID(msg.arg1) ?: return

        when (task) {
            MessageTask.START -> {
                Logger.d("Start storage")
            }

            MessageTask.STOP -> {
                Logger.d("Stop storage")
            }

            MessageTask.EVENT -> {
                handleEvent(msg.data)
            }

            MessageTask.ACCURACY_CHANGE -> {
                // The defaults "---" and -2 appear only when the bundle lacks those keys.
                Logger.d("Change Accuracy storage => ${msg.data.getString("sensor", "---")} / ${msg.data.getInt("accuracy", -2)}")
            }

            MessageTask.DESTROY -> {
                closeStorage()
            }
        }
    }
}
