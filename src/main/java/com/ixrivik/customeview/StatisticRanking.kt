/*
 * Shows a ranking list that switches between progress, entries and a retry button according to a
 * Resource state. Callers set the headers and the listener, then call showState for each new
 * state, which rebuilds the entry rows from scratch. Retry and entry clicks go out through
 * RankingListener, while the purchase callback comes straight into showState.
 */
package com.ixrivik.customeview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import app.binding.LoadingBinding
import app.repository.Resource
import app.statistics.BlurEffects
import com.ixrivik.R

class StatisticRanking : ConstraintLayout {

    /**
     * Read at click time, so it can be set or replaced after the rows are built; while it is null,
     * clicks do nothing.
     */
    var listener: RankingListener? = null

    private lateinit var binding: LoadingBinding

    // region Initialization
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateBinding(context)
    }
    // endregion

    private fun inflateBinding(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.view_statistic_ranking, this, true)

        // Handle retry click
        binding.actionButton.setOnClickListener {
            listener?.onRetryClicked()
        }
    }

    /**
     * Creates one RankingEntryView per entry, in list order, as full-width rows.
     */
    private fun populateEntries(list: List<RankingEntryView.RankingEntry>, clickable: Boolean) {
        // Clearing first stops rows from earlier showState calls from stacking up.
        binding.buttonLayout.removeAllViews()
        list.forEach { entry ->
            RankingEntryView(context).apply {
                setEntry(entry)
            }.also { entryView ->
                binding.buttonLayout.addView(
                    entryView,
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )

                // Handle clicks
                if (clickable) {
                    // Each listener captures its own entry, so a click reports that row's userId.
                    entryView.setOnClickListener {
                        listener?.onEntryClicked(entry.userId)
                    }
                }
            }
        }
    }

    fun setHeaders(header: String, valueHeader: String) {
        binding.titleText.text = header
        binding.footerText.text = valueHeader
    }

    /**
     * A state other than loading, success or error leaves all three parts hidden.
     */
    fun showState(
        stateResource: Resource<List<RankingEntryView.RankingEntry>>,
        hasPro: Boolean,
        openPurchaseScreen: () -> Unit
    ) {
        binding.progressIndicator.isVisible = stateResource is Resource.LoadingResource
        binding.buttonLayout.isVisible = stateResource is Resource.SuccessResource
        binding.actionButton.isVisible = stateResource is Resource.ErrorResource

        // On API 31 and above, users without pro get a blurred list that opens the purchase screen
        // when tapped. Below API 31 there is neither blur nor purchase click, and rows stay
        // unclickable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (hasPro) {
                binding.buttonLayout.setRenderEffect(null)
            } else {
                binding.buttonLayout.setRenderEffect(BlurEffects.getBlurEffect())
            }
            if (hasPro) {
                binding.buttonLayout.setOnClickListener(null)
            } else {
                binding.buttonLayout.setOnClickListener {
                    openPurchaseScreen()
                }
            }
        }

        // Pro badge only for users without pro
        binding.subtitleText.isVisible = !hasPro

        // A null value becomes an empty list, which still clears the old rows. Rows can be clicked
        // only when hasPro is true.
        populateEntries(stateResource.value ?: emptyList(), hasPro)
    }

    interface RankingListener {
        fun onRetryClicked()
        fun onEntryClicked(id: Long)
    }
}
