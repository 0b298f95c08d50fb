/*
 * Shows the time left until a set date as four two-digit fields for days, hours, minutes and
 * seconds, refreshed once a second by a CountDownTimer. Construction inflates the layout and
 * writes fixed unit letters; nothing counts until startCountdown is called. startCountdown keeps
 * the end date and both colours so that onAttachedToWindow can start a fresh timer after
 * onDetachedFromWindow has cancelled and cleared the old one.
 */
package com.ixrivik.customeview

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.binding.TripSummaryRowsBinding
import com.ixrivik.R
import java.util.Date

class CountdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    lateinit private var binding: TripSummaryRowsBinding
    private var countDownTimer: CountDownTimer? = null
    private var countdownEndDate: Date? = null
    private var countdownValueColor: Int = 0
    private var countdownUnitColor: Int = 0

    init {

        initView(context)

    }

    /**
     * Writes the fixed unit letters; startCountdown later gives these four views the unit colour.
     */
    private fun initUnitLabels() {

        binding.firstValue.text = "d"
        binding.fourthLabel.text = "m"
        binding.secondValue.text = "h"
        binding.fifthValue.text = "s"

    }

    private fun initView(context: Context) {
        val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        binding = DataBindingUtil.inflate(li, R.layout.view_countdown, this, true)

        initUnitLabels()
    }

    fun startCountdown(endDate: Date, valueTextColor: Int, unitTextColor: Int) {

        countdownEndDate = endDate
        countdownValueColor = valueTextColor
        countdownUnitColor = unitTextColor

        // The four views that onTick fills get the value colour; the unit letters and dividers get
        // the unit colour.
        binding.firstLabel.setTextColor(valueTextColor)
        binding.secondLabel.setTextColor(valueTextColor)
        binding.thirdLabel.setTextColor(valueTextColor)
        binding.fourthValue.setTextColor(valueTextColor)
        binding.firstValue.setTextColor(unitTextColor)
        binding.secondValue.setTextColor(unitTextColor)
        binding.fourthLabel.setTextColor(unitTextColor)
        binding.fifthValue.setTextColor(unitTextColor)
        binding.firstDivider.setBackgroundColor(unitTextColor)
        binding.secondDivider.setBackgroundColor(unitTextColor)
        binding.thirdDivider.setBackgroundColor(unitTextColor)
        binding.fifthDivider.setBackgroundColor(unitTextColor)


        // Remaining time is measured from now on every call, so a restart after reattaching
        // resumes at the true remaining time. A past date gives zero or less, and the timer then
        // goes straight to onFinish.
        val diff = endDate.time - System.currentTimeMillis()

        // Stops any earlier timer so that two timers never write to the same views.
        countDownTimer?.cancel()

        countDownTimer = object : CountDownTimer(diff, 1000) {

            override fun onTick(millisUntilFinished: Long) {


                // Example: 90,061,000 ms left gives 1 day, 1 hour, 1 minute and 1 second, shown as
                // 01 01 01 01. Days are not wrapped, so 100 or more days print three digits.
                val days = (millisUntilFinished / (1000 * 60 * 60 * 24)).toInt()
                val hours = (millisUntilFinished / (1000 * 60 * 60) % 24).toInt()
                val minutes = (millisUntilFinished / (1000 * 60) % 60).toInt()
                val seconds = (millisUntilFinished / 1000).toInt() % 60


                binding.firstLabel.text = "%02d".format(days)


                binding.secondLabel.text = "%02d".format(hours)
                binding.thirdLabel.text = "%02d".format(minutes)
                binding.fourthValue.text = "%02d".format(seconds)

            }

            // Ticks fall about a second apart and the last one may still show a second left, so
            // the fields are set to zero explicitly here.
            override fun onFinish() {

                binding.firstLabel.text = "00"
                binding.secondLabel.text = "00"
                binding.thirdLabel.text = "00"
                binding.fourthValue.text = "00"
            }

        }.start()

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A null timer here means the view is new or was detached; it restarts only if
        // startCountdown has already supplied an end date.
        if (countDownTimer == null) {
            countdownEndDate?.let { startCountdown(it, countdownValueColor, countdownUnitColor) }
        }
    }

    /**
     * Cancelling stops ticks from updating a detached view, and clearing the field lets
     * onAttachedToWindow recognise that it must restart.
     */
    override fun onDetachedFromWindow() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDetachedFromWindow()
    }


}
