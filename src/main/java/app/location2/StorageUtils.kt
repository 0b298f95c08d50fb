/*
 * Formats byte counts as human-readable sizes with binary units and reports free space on external
 * storage in that form.
 */
package app.location2

import android.os.Environment
import android.os.StatFs
import logging.Logger2
import java.text.DecimalFormat

object StorageUtils {
    private fun externalStoragePath(): String = Environment.getExternalStorageDirectory().absolutePath

    /**
     * Prints at most two fraction digits with no trailing zeros, e.g. 2.0 as 2.
     */
    private fun formatDecimal(d: Double): String {
        val df = DecimalFormat("#.##")
        return df.format(d)
    }

    /**
     * Each threshold test runs in turn, so the largest unit the size reaches wins; for example
     * 1536 passes only the Kb test and gives "1.5 Kb", while 3 stays "3 byte".
     */
    fun formatSize(size: Long): String {
        val KILO: Long = 1024
        val MEGA = KILO * KILO
        val GIGA = MEGA * KILO
        val TERA = GIGA * KILO
        val PETA = TERA * KILO
        val EXA = PETA * KILO

        var suffix: String? = null
        var result: String = "???"

        // Negative sizes also land here and print with the byte suffix.
        if (size < KILO) {
            suffix = " byte"
            result = formatDecimal(size.toDouble())
        }

        if (size >= KILO) {
            suffix = " Kb"
            result = formatDecimal(size.toDouble() / KILO)
        }

        if (size >= MEGA) {
            suffix = " Mb"
            result = formatDecimal(size.toDouble() / MEGA)
        }

        if (size >= GIGA) {
            result = formatDecimal(size.toDouble() / GIGA)
            suffix = " Gb"
        }

        if (size >= TERA) {
            result = formatDecimal(size.toDouble() / TERA)
            suffix = " Tb"
        }

        if (size >= PETA) {
            result = formatDecimal(size.toDouble() / PETA)
            suffix = " Pb"
        }

        if (size >= EXA) {
            result = formatDecimal(size.toDouble() / EXA)
            suffix = " Eb"
        }

        return result + (suffix ?: "")
    }

    val freeSpace: String
        get() {
            // Queried fresh on each read, so the value tracks current free bytes.
            val memory = StatFs(externalStoragePath())
            val avail = memory.freeBytes
            Logger2.instance.debug("Free mem: $avail")
            return formatSize(avail)
        }
}
