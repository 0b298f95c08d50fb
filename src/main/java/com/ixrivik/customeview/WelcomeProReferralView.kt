package com.ixrivik.customeview

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.databinding.DataBindingUtil
import app.binding.ActionButtonsBinding
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.ReferralCopyCode
import com.ixrivik.riserkit.usertracking.userevents.ReferralShareCode
import com.ixrivik.riserkit.usertracking.userevents.ReferralShow
import com.ixrivik.riserkit.usertracking.userevents.ReferralSkip
import com.ixrivik.util.SystemShareHelper
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.target

/**
 * Shows a fixed referral code that can be copied or shared as an invite link. Callers set
 * closeClick to remove the view.
 */
class WelcomeProReferralView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    var closeClick: () -> Unit = {}

    private lateinit var binding: ActionButtonsBinding

    /**
     * Inflation must run before setupViews, which reads the lateinit binding. ReferralShow is
     * tracked once for each constructed view, not each time it is shown.
     */
    init {
        inflateBinding(context)
        setupViews()
        EventTracker2.track(ReferralShow.INSTANCE)
    }

    private fun inflateBinding(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.view_welcome_referral, this, true)
    }

    private fun setupViews() {
        binding.messageText.text = "LETSRIDE30"
        val introImage: ImageView = binding.iconView
        val imageLoader = SingletonImageLoader.get(introImage.context)
        val request = ImageRequest.Builder(introImage.context).data(R.drawable.bg_biker).target(introImage)
        request.crossfade(false)
        imageLoader.enqueue(request.build())
        // The title and the code text both copy the same code. The primary button skips, and the
        // secondary button shares.
        binding.primaryButton.setOnClickListener(this::onSkipClicked)
        binding.titleText.setOnClickListener(this::onCopyClicked)
        binding.messageText.setOnClickListener(this::onCopyCodeClicked)
        binding.secondaryButton.setOnClickListener(this::onShareClicked)
    }

    /**
     * Only the bottom padding is replaced, by the bottom inset, so the content clears the
     * navigation bar. The other padding stays as laid out.
     */
    fun applyInsets(insets: Insets) {
        val view = binding.buttonContainer
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, insets.bottom)
    }

    private fun onSkipClicked(view: View) {
        EventTracker2.track(ReferralSkip.INSTANCE)
        closeClick()
    }

    private fun onCopyClicked(view: View) {
        copyReferralCode()
    }

    private fun onCopyCodeClicked(view: View) {
        copyReferralCode()
    }

    private fun onShareClicked(view: View) {
        EventTracker2.track(ReferralShareCode.INSTANCE)
        // The shared text is an invite link built from the current user id, not the code shown in
        // messageText.
        val intent = SystemShareHelper.createTextIntent(context, SystemShareHelper.buildInviteLink(RiserKitEnvironment.current.userPreferences.getUserId()))
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.Share_using)))
    }

    private fun copyReferralCode() {
        EventTracker2.track(ReferralCopyCode.INSTANCE)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("", "LETSRIDE30")
        clipboard.setPrimaryClip(clip)
    }

    companion object
}
