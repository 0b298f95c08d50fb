package offline

import android.os.Environment
import android.os.StatFs
import java.util.Locale

/**
 * Sizes of offline maps as the download dialog shows them: "850 MB", "1.2 GB".
 */
object OfflineSizeFormatter {
    private const val MB = 1024L * 1024L
    private const val GB = 1024L * MB

    fun formatSize(bytes: Long): String =
        if (bytes >= GB) {
            String.format(Locale.getDefault(), "%.1f GB", bytes.toDouble() / GB)
        } else {
            "${bytes / MB} MB"
        }

    /** The free space of the storage the offline database lives on. */
    fun formatAvailableSpace(): String = formatSize(StatFs(Environment.getDataDirectory().path).availableBytes)
}
