/*
 * Builds a row of share buttons. populateShareOptions takes the first installed share targets plus
 * a trailing "More" entry, and createShareButton turns each into a vertical container holding a
 * 50dp icon above a label coloured grey_dark. Icons are filled through a callback. Every click
 * goes to shareIconClicked, with the target for an app entry and null for "More".
 */
package com.ixrivik.util

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import com.ixrivik.R
import androidx.core.content.res.ResourcesCompat

fun createShareButton(
    context: Context,
    theme: Resources.Theme,
    addIcon: (ImageView) -> Unit,
    text: String,
    onClick: () -> Unit
): LinearLayout {

    val iconParams = LinearLayoutCompat.LayoutParams(
        DensityUtils.dpToPx(50),
        DensityUtils.dpToPx(50)
    )
    iconParams.setMargins(DensityUtils.dpToPx(4), 0, DensityUtils.dpToPx(4), 0)

    // addIcon runs after the layout params and selectable background are set, so it can replace
    // that background, as the "More" icon does.
    val icon = ImageView(context).also {
        it.layoutParams = iconParams
        it.setSelectableBackground()
    }.also(addIcon)

    val container = LinearLayoutCompat.LayoutParams(
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT
    ).also {
        it.setMargins(DensityUtils.dpToPx(8), 0, DensityUtils.dpToPx(8), 0)
    }.let {
        LinearLayout(context).also { layout ->
            layout.layoutParams = it
            layout.orientation = LinearLayout.VERTICAL
            layout.gravity = Gravity.CENTER
        }
    }

    val texParams = LinearLayoutCompat.LayoutParams(
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT
    )

    val label = TextView(context).also { textView ->
        textView.layoutParams = texParams
        // The 8dp top padding separates the label from the icon above it.
        textView.setPadding(0, DensityUtils.dpToPx(8), 0, 0)
        textView.text = text
        textView.setTextColor(
            ResourcesCompat.getColor(
                textView.resources,
                R.color.grey_dark,
                theme
            )
        )
    }

    icon.also(container::addView)
    label.also(container::addView)
    // The listener sits on the whole container, so tapping either the icon or the label triggers
    // onClick.
    container.setOnClickListener { onClick() }
    return container
}

fun populateShareOptions(
    layout: LinearLayoutCompat,
    activity: AppCompatActivity,
    theme: Resources.Theme,
    count: Int = 3,
    shareIconClicked: (ShareTarget.ShareTargetInfo?) -> Unit
) {
    // Targets and icons are looked up, and views are built, with the application context; colours
    // are resolved with the passed theme instead.
    val context = activity.applicationContext
    // Only the first count targets are shown, three by default; if fewer are installed, fewer
    // buttons appear.
    ShareTarget
        .listInstalledTargets(context)
        .take(count)
        .forEach { target ->

            fun loadIcon(iconView: ImageView): Unit =
                ShareTarget.getAppIcon(
                    context,
                    target.packageName
                )?.also(iconView::setImageDrawable).let { Unit }

            // Each button's handler captures its own target.
            fun runShareIconClicked(): Unit =
                shareIconClicked(target)

            context
                .let {
                    createShareButton(
                        context,
                        theme,
                        ::loadIcon,
                        target.actionName,
                        ::runShareIconClicked
                    )
                }
                .also(layout::addView)

        }

    // Null tells the caller that the "More" button was pressed.
    fun collapseIconClicked(): Unit =
        shareIconClicked(null)

    // Turns the plain icon into a round badge tinted grey_dark with a white share glyph centred
    // inside.
    fun addShareIcon(iconView: ImageView) {
        iconView.setBackgroundResource(R.drawable.bg_round_blue)
        iconView.backgroundTintList =
            ColorStateList.valueOf(ResourcesCompat.getColor(context.resources, R.color.grey_dark, theme))
        iconView.setCropToPadding(true)
        iconView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        iconView.imageTintList = ColorStateList.valueOf(Color.WHITE)
        iconView.setImageResource(R.drawable.baseline_share_24)
    }

    // The "More" button is always appended last, even when no share target is installed.
    context.let {
        createShareButton(
            context,
            theme,
            ::addShareIcon,
            text = it.getString(R.string.More),
            onClick = ::collapseIconClicked
        )
    }.also(layout::addView)
}
