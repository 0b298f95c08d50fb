/*
 * Uploads stored ANR reports and starts the watchdog that records new ones. init runs its body
 * once per process: the sending flag is set on the first call, and reports are sent only if the
 * SDK is already initialized. sendReports loads report files, keeps the sendable ones, sorts them
 * with compareReports and posts at most five in a JSON array. The upload callback deletes the
 * reports only after a response with no error and success set to true. Each entry point first
 * checks ExceptionHandler.isDisabled and passes any Throwable to ExceptionHandler.handle instead
 * of rethrowing.
 */
package app.anr

import app.config.ReportConfig
import app.guard.ExceptionHandler
import app.instrument.AnrReport
import app.instrument.AnrUtils
import com.facebook.FacebookSdk
import com.facebook.GraphResponse
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException

object AnrReporter {
    /**
     * Upper bound on how many reports are placed in one upload array.
     */
    private const val MAX_ANR_REPORTS: Int = 5
    /**
     * No shown code sets this back to false, so once init passes this check, every later call
     * returns early.
     */
    private val sending = AtomicBoolean(false)

    /**
     * Initializes the ANR reporting system.
     */
    @JvmStatic
    @Synchronized
    fun init() {
        if (ExceptionHandler.isDisabled(AnrReporter::class.java)) {
            return
        }
        try {
            // getAndSet tests and marks in one atomic step, so a second caller cannot also get
            // past this check.
            if (sending.getAndSet(true)) {
                // already initialized
                return
            }
            // Only try and send reports if the SDK has been initialized.
            if (FacebookSdk.isInitialized()) {
                sendReports()
            }
            // The watchdog starts even when the SDK was not initialized and nothing was sent.
            AnrWatchdog.start()
        } catch (t: Throwable) {
            ExceptionHandler.handle(t, AnrReporter::class.java)
        }
    }

    @JvmStatic
    fun sendReports() {
        val disabled = ExceptionHandler.isDisabled(AnrReporter::class.java)
        try {
            if (disabled || ReportConfig.isAnrReportingDisabled()) return

            val reportFiles = loadFiles()

            val sendableAnrReports = loadReports(reportFiles)
                .filter { it.isSendable() }
                .sortedWith { report1, report2 -> compareReports(report1, report2) }

            val sortedReports = JSONArray()
            // With eight sendable reports, five are put, namely the first five in sorted order;
            // with three, all three are put.
            repeat(sendableAnrReports.size.coerceAtMost(MAX_ANR_REPORTS)) {
                sortedReports.put(sendableAnrReports[it])
            }

            postReports(sortedReports, sendableAnrReports)
        } catch (t: Throwable) {
            ExceptionHandler.handle(t, AnrReporter::class.java)
        }
    }

    private fun loadFiles(): Array<File> = AnrUtils.reportFiles()

    private fun loadReports(reportFiles: Array<File>): List<AnrReport> = reportFiles.map {
        AnrReport.fromFile(it)
    }

    /**
     * Returns 0 when disabled or when compareTo throws, so the sort treats that pair as equal.
     */
    private fun compareReports(c1: AnrReport, c2: AnrReport): Int {
        if (ExceptionHandler.isDisabled(AnrReporter::class.java)) {
            return 0
        }

        return try {
            c1.compareTo(c2)
        } catch (t: Throwable) {
            ExceptionHandler.handle(t, AnrReporter::class.java)
            0
        }
    }

    private fun postReports(reports: JSONArray, sendableAnrReports: List<AnrReport>) {
        AnrUtils.postReports("anr_reports", reports) { response ->
            onReportsUploaded(sendableAnrReports, response)
        }
    }

    private fun onReportsUploaded(sendableAnrReports: List<AnrReport>, response: GraphResponse) {
        if (ExceptionHandler.isDisabled(AnrReporter::class.java)) return

        try {
            // getBoolean throws JSONException when the success key is missing, which lands in the
            // catch below and keeps the files.
            if (response.error == null && response.jsonObject?.getBoolean("success") == true) {
                for (report in sendableAnrReports) {
                    report.delete()
                }
            }
        } catch (ex: JSONException) {
            // invalid response: leave the reports in place
        } catch (t: Throwable) {
            ExceptionHandler.handle(t, AnrReporter::class.java)
        }
    }
}
