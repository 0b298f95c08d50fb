/*
 * A card-style entry that inflates a data-bound layout, fills its subtitle and icon from XML
 * attributes, and shows either a plain text label or a Material badge drawable. The badge drawable
 * is placed on one of two anchor views inside the content frame, and badgeAttached records whether
 * it is currently attached. Count and dot badges are shown through attachBadge and cleared through
 * hideBadge. Leaving the window and changing the anchor both detach the drawable and attach it
 * again afterwards, so it stays bound to the right view.
 */
package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.binding.CardFrameBinding
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.ixrivik.R

class ToolsEntry @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Chooses which view the badge sits on: the card itself or the subtitle text view.
     */
    enum class BadgeAnchor {
        CARD,
        TITLE
    }

    private lateinit var binding: CardFrameBinding

    /**
     * Created on first access, and only the attach paths reach it while nothing is attached, so
     * entries that never show a count or dot never build a drawable.
     */
    private val badgeDrawable: BadgeDrawable by lazy {
        createBadgeDrawable(context)
    }

    private var badgeAnchor: BadgeAnchor = BadgeAnchor.CARD
    /**
     * True from an attachBadge that attached the drawable until the next detachBadge. It guards
     * both, so each BadgeUtils attach or detach call is made once per attachment.
     */
    private var badgeAttached: Boolean = false
    /**
     * Set when leaving the window detached a shown badge, so it is attached again on return.
     */
    private var reattachBadgeOnAttach: Boolean = false

    /**
     * Inflation must come first, because readAttributes writes into binding, which is lateinit and
     * throws if it is read before inflateLayout assigns it.
     */
    init {
        inflateLayout(context)
        readAttributes(context, attrs)
    }

    /**
     * Resolves the anchor at call time, so it must run while badgeAnchor still names the view the
     * drawable was attached to.
     */
    private fun detachBadge() {
        if (!badgeAttached) return
        BadgeUtils.detachBadgeDrawable(badgeDrawable, getAnchorView())
        badgeAttached = false
    }

    private fun getAnchorView(): View = when (badgeAnchor) {
        BadgeAnchor.CARD -> binding.cardView
        BadgeAnchor.TITLE -> binding.subtitleText
    }

    /**
     * Attaches the badge drawable to the current anchor inside the badge host. If it is already
     * attached, only its coordinates are refreshed; otherwise they are updated once the host
     * has been laid out.
     */
    private fun attachBadge() {
        val anchor = getAnchorView()
        if (badgeAttached) {
            badgeDrawable.updateBadgeCoordinates(anchor, binding.contentFrame)
        } else {
            BadgeUtils.attachBadgeDrawable(badgeDrawable, anchor, binding.contentFrame)
            val frame = binding.contentFrame
            // Coordinates are computed immediately only when the frame has valid bounds from a
            // finished layout with no layout pending.
            if (frame.isLaidOut && !frame.isLayoutRequested) {
                badgeDrawable.updateBadgeCoordinates(getAnchorView(), binding.contentFrame)
            } else {
                frame.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first so it fires only on the next layout
                        // pass. It reads getAnchorView() at that moment, so an anchor change made
                        // in between is used.
                        v.removeOnLayoutChangeListener(this)
                        badgeDrawable.updateBadgeCoordinates(getAnchorView(), binding.contentFrame)
                    }
                })
            }
            badgeAttached = true
        }
    }

    /**
     * Clears the reattach flag even when nothing is attached, so an explicit hide also cancels a
     * reattachment pending from onDetachedFromWindow. The number and text are cleared so the
     * drawable keeps no old content.
     */
    private fun hideBadge() {
        reattachBadgeOnAttach = false
        if (!badgeAttached) return
        badgeDrawable.setVisible(false)
        badgeDrawable.clearNumber()
        badgeDrawable.clearText()
        detachBadge()
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // Without attributes, the subtitle and icon keep whatever the inflated layout set.
        if (attrs == null || context.theme == null) return

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ToolsEntry,
            0,
            0
        )?.apply {
            try {
                // Index 1 holds the entry text, index 0 the entry icon
                val text = getText(1) as? String
                val drawable = getDrawable(0)

                // A styled attribute value is a CharSequence but not a String, so the safe cast
                // above yields null and the subtitle is set empty. An undefined icon likewise
                // yields null and clears the image.
                binding.subtitleText.text = text
                binding.iconImage.setImageDrawable(drawable)
            } finally {
                // Recycling in finally returns the TypedArray even if a binding write throws.
                recycle()
            }
        }
    }

    private fun inflateLayout(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.view_tools_entry, this, true)
    }

    override fun onDetachedFromWindow() {
        // Captured before detachBadge, which resets badgeAttached to false.
        reattachBadgeOnAttach = badgeAttached
        detachBadge()
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (reattachBadgeOnAttach) {
            reattachBadgeOnAttach = false
            attachBadge()
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Clicks are forwarded to the card view, so the listener fires for taps on the card rather
        // than on this container.
        binding.cardView.setOnClickListener(listener)
    }

    /**
     * The text label and the drawable badge exclude each other. The drawable is hidden, and the
     * title shows str only when it has non-blank content, so null or whitespace hides the title.
     */
    fun setBadge(str: String?) {
        hideBadge()

        binding.titleText.visibility = if (!str.isNullOrBlank()) VISIBLE else GONE
        binding.titleText.text = str
    }

    /**
     * Only positive counts show the drawable: 5 shows 5, while null, 0 or -3 hide it. The text
     * title is hidden in every case.
     */
    fun setBadgeCount(count: Int?) {
        binding.titleText.visibility = GONE

        if (count != null && count > 0) {
            attachBadge()

            // The drawable is created invisible, so after attaching it stays hidden until the
            // setVisible(true) call below.
            badgeDrawable.number = count
            badgeDrawable.setVisible(true)
        } else {
            hideBadge()
        }
    }

    fun setBadgeDotVisible(isVisible: Boolean) {
        binding.titleText.visibility = GONE

        if (isVisible) {
            attachBadge()

            // With no number and no text, the badge draws as a plain dot.
            badgeDrawable.clearNumber()
            badgeDrawable.clearText()
            badgeDrawable.setVisible(true)
        } else {
            hideBadge()
        }
    }


    /**
     * Sets the badge anchor (Card or Title).
     * An attached badge is moved to the new anchor.
     */
    fun setBadgeAnchor(anchor: BadgeAnchor) {
        if (this.badgeAnchor == anchor) return

        // Remembered because detachBadge resets badgeAttached.
        val wasAttached = badgeAttached
        // Detach runs before the anchor field changes.
        detachBadge()
        this.badgeAnchor = anchor

        if (wasAttached) {
            attachBadge()
        }
    }

    companion object {
        /**
         * Badges start hidden, sit at the anchor's top end and display at most 9 characters.
         */
        private fun createBadgeDrawable(context: Context): BadgeDrawable {
            return BadgeDrawable.create(context).apply {
                badgeGravity = BadgeDrawable.TOP_END
                maxCharacterCount = 9
                setVisible(false)
            }
        }
    }
}
