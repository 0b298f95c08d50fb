/*
 * Tracks one offline map region's size and download progress for a list row. Below 100, progress
 * becomes text such as "42%" and getIsDownloading turns true; at 100 the text is cleared. Region
 * stats from the manager reformat sizeText and notify its binding. Delete clicks go to the
 * supplied callback, and area clicks open the region's area screen.
 */
package app.viewmodel2

import android.content.Context
import android.text.format.Formatter
import android.view.View
import androidx.databinding.BaseObservable
import app.location2.OfflineManager2
import com.ixrivik.ui.offlineMap.OfflineRegionAreaActivity

class OfflineRegionViewModel(private val offlineRegion: OfflineManager2.OfflineRegion2, private val offlineRegionManager: OfflineManager2, private val context: Context, private val deleteClick: () -> Unit) : BaseObservable(), OfflineManager2.OfflineRegionListener {

    private var progress = 0
    private var progressText: String? = null

    /** Observable state **/
    val name: String

    var sizeText: String = ""
        private set

    fun getIsDownloading(): Boolean {
        return progressText != null
    }

    fun getProgressText(): String? {
        return progressText
    }

    fun setProgressText(text: String?) {
        this.progressText = text
        notifyPropertyChanged(60)
        notifyPropertyChanged(71)
    }

    init {
        // A known size is formatted at once. Only a null size triggers the stats request, and that
        // request's result also seeds the progress.
        offlineRegion.size?.let {
            sizeText = Formatter.formatShortFileSize(context, it.toLong())
        } ?: offlineRegionManager.getRegionStats(offlineRegion, { onSizeLoaded(it) })
        name = offlineRegion.name
    }

    override fun onError(error: Error) {

    }

    override fun onProgress(id: String, percent: Int) {
        if (percent >= 100) {
            setProgressText(null)
            observeSize()
        } else {
            setProgressText("${percent}%")
        }
        // The size is refreshed only when progress jumps more than one point. Starting from 0, a
        // report of 5 refreshes and stores 5, but a following 6 does not.
        if (this.progress + 1 < percent) {
            this.observeSize()
            this.progress = percent
        }
        notifyPropertyChanged(60)
        notifyPropertyChanged(71)
    }

    fun onDeleteClick(v: View): Boolean {
        deleteClick()
        return false
    }

    fun onOpenArea(v: View) {
        OfflineRegionAreaActivity.start(context, offlineRegion.id)
    }

    fun observeSize() {
        offlineRegionManager.getRegionStats(offlineRegion, { onSizeUpdated(it) })
    }

    /**
     * Unlike onSizeUpdated, this first stats result also replays its downloaded percent through
     * onProgress.
     */
    private fun onSizeLoaded(stats: OfflineManager2.OfflineRegionStats?) {
        if (stats == null) return
        sizeText = Formatter.formatShortFileSize(context, stats.size)
        notifyPropertyChanged(76)
        onProgress(stats.name, stats.downloaded)
    }

    private fun onSizeUpdated(stats: OfflineManager2.OfflineRegionStats?) {
        if (stats == null) return
        sizeText = Formatter.formatShortFileSize(context, stats.size)
        notifyPropertyChanged(76)
    }
}
