/*
 * Shows a section's editable details: a grid of tag badges, a strip of photo thumbnails and two
 * text inputs, all held in an AbstractDoubleInputBinding. The section arrives through create or
 * bindSection, and both onCreateView and bindSection rebuild the tag and photo views from it and
 * reset the working selections. Tag clicks write section.tags at once, while photo clicks only
 * change selectedPhotos, which saveSectionChanges later copies into the section along with the
 * title and note. The binding exists only from onCreateView until onDestroy, so bindSection and
 * saveSectionChanges must be called within that span.
 */
package com.ixrivik.ui

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.AbstractDoubleInputBinding
import app.environment.RiserKitEnvironment
import app.format.localOrThumbUrl
import app.obritra.ObriTra
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.util.ColorOverlayTransformation
import androidx.core.content.ContextCompat
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.target
import coil3.request.transformations

class CreateSectionDetailFragment() : Fragment() {
    companion object {
        fun create(
            section: Section
        ) = CreateSectionDetailFragment().apply {
            // Set before the fragment is attached, so onCreateView already reads this section's
            // tags and photos.
            this.section = section
        }
    }

    var section: Section = Section()
    private var binding: AbstractDoubleInputBinding? = null
    /**
     * Working copy of the tag list; the setter is private so only this class replaces it, and
     * TagClickListener keeps it in step with section.tags.
     */
    var selectedTags: MutableList<String> = mutableListOf()
        private set
    private val resources = RiserKitEnvironment.current.context.resources
    private val dimen2dp = resources.getDimension(R.dimen.dimen2dp).toInt()
    val photoSize = resources.getDimension(R.dimen.adapter_photo_big).toInt()
    private val photoColor = ContextCompat.getColor(RiserKitEnvironment.current.context, R.color.grey_light)
    val selectedPhotoColor = ContextCompat.getColor(RiserKitEnvironment.current.context, R.color.grey_dark_90)
    /**
     * Photos the user keeps; it starts as every photo of the section, and only saveSectionChanges
     * writes it back.
     */
    val selectedPhotos = mutableListOf<Photo>()

    /**
     * Throws if called before onCreateView or after onDestroy.
     */
    private fun getBinding() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Empty pieces are dropped, so "a,,b" gives [a, b] and an empty tags string gives an empty
        // list instead of [""].
        selectedTags = section.tags.split(",").filter { it.isNotEmpty() }.toMutableList()
        binding = DataBindingUtil.inflate<AbstractDoubleInputBinding>(inflater, R.layout.fragment_create_section_detail, container, false)

        addTagViews(getBinding().secondContainer)
        addPhotoViews(getBinding().firstContainer)
        // Refilled after the views are built, so every photo starts selected and none is drawn
        // with the overlay.
        selectedPhotos.clear()
        selectedPhotos.addAll(section.photos)
        return getBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    private fun addTagViews(parent: LinearLayout) {
        parent.removeAllViews()
        val items = ObriTra.getAllTags()
        var rowLayout = LinearLayout(parent.context)
        val inspections = parent.resources
        val padding = inspections.getDimension(R.dimen.badge_padding).toInt()
        val rowParams = LinearLayout.LayoutParams(-1, -2)
        val itemParams = LinearLayout.LayoutParams(-1, -2)
        // Width 0 with weight 1 gives every badge an equal share of its row; the same params
        // object is reused for all badges.
        val tagParams = LinearLayout.LayoutParams(0, -2)
        tagParams.weight = 1f
        tagParams.setMargins(padding, 0, padding, padding)
        // four tags per row
        for ((index, item) in items.withIndex()) {
            // A new row starts at indices 0, 4, 8 and so on, so ten tags make three rows and the
            // last row's two badges each take half the width.
            if (index % 4 == 0) {
                rowLayout = LinearLayout(parent.context)
                rowLayout.layoutParams = rowParams
                rowLayout.orientation = LinearLayout.HORIZONTAL
                rowLayout.setPadding(padding, 0, padding, padding)
                parent.addView(rowLayout)
            }
            val target = rowLayout.context
            val isSelected = selectedTags.contains(item)
            // The index is the tag's position in the list from getAllTags, which TagClickListener
            // uses to look the tag up again.
            rowLayout.addView(createTagItem(item, target, tagParams, itemParams, index, isSelected))
        }
    }

    private fun createTagItem(
        item: String,
        context: Context,
        tagParams: LinearLayout.LayoutParams,
        itemParams: LinearLayout.LayoutParams,
        index: Int,
        isSelected: Boolean
    ): LinearLayout {
        val layout = LinearLayout(context)
        layout.layoutParams = tagParams
        layout.gravity = Gravity.CENTER
        layout.orientation = LinearLayout.VERTICAL
        val badgeIcon = ImageButton(layout.context)
        badgeIcon.layoutParams = itemParams
        badgeIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
        badgeIcon.setImageResource(ObriTra.getBadgeIcon(item))
        badgeIcon.background = null
        if (!isSelected) {
            // Unselected badges are faded; TagClickListener switches between 0.3 and 1 on each
            // click.
            badgeIcon.alpha = 0.3f
        }
        badgeIcon.setOnClickListener(TagClickListener(index))
        layout.addView(badgeIcon)
        val badgeLabel = TextView(layout.context)
        badgeLabel.setText(ObriTra.getTagTitleRes(item))
        badgeLabel.setTextColor(-16777216)
        badgeLabel.textSize = 14f
        badgeLabel.gravity = Gravity.CENTER_HORIZONTAL
        layout.addView(badgeLabel)
        return layout
    }

    private fun addPhotoViews(parent: LinearLayout) {
        parent.removeAllViews()
        // Each thumbnail is a photoSize square with a dimen2dp gap on its right.
        val camera = LinearLayout.LayoutParams(photoSize, photoSize)
        camera.setMargins(0, 0, dimen2dp, 0)
        for (photo in section.photos) {
            val image = ImageView(parent.context)
            image.setBackgroundColor(photoColor)
            image.layoutParams = camera
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            val url = photo.localOrThumbUrl
            val loader = SingletonImageLoader.get(image.context)
            val requestBuilder = ImageRequest.Builder(image.context).data(url).target(image)
            requestBuilder.allowHardware(false)
            requestBuilder.size(photoSize, photoSize)
            loader.enqueue(requestBuilder.build())
            image.setOnClickListener(PhotoClickListener(photo))
            parent.addView(image)
        }
    }

    /**
     * Needs the view to exist; it replaces the section, resets the tag and photo selections,
     * rebuilds both containers and fills the title and note inputs.
     */
    fun bindSection(section: Section) {
        this.section = section
        selectedTags = section.tags.split(",").filter { it.isNotEmpty() }.toMutableList()
        selectedPhotos.clear()
        addTagViews(getBinding().secondContainer)
        addPhotoViews(getBinding().firstContainer)
        selectedPhotos.addAll(section.photos)
        getBinding().secondInput.setText(section.title)
        getBinding().firstInput.setText(section.note)
    }

    fun saveSectionChanges(): Boolean {
        // Clears an error left from an earlier failed save before checking again.
        getBinding().secondInput.error = null
        val title = getBinding().secondInput.text.toString()
        if (title.isEmpty()) {
            getBinding().secondInput.error = getString(R.string.Please_enter_a_Section_Title)
            getBinding().secondInput.requestFocus()
            // The section stays unchanged when the title is empty.
            return false
        }
        section.photos.clear()
        // Replaces the section's photos with only the ones still selected.
        section.photos.addAll(selectedPhotos)
        section.title = title
        val note = getBinding().firstInput.text.toString()
        section.note = if (note.isEmpty()) "" else note
        return true
    }

    inner class TagClickListener(private val index: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            // Looked up again by position, so the badge order built in addTagViews must still
            // match this list.
            val tag = ObriTra.getAllTags()[index]
            val enable = selectedTags.contains(tag)

            // at most five tags can be selected
            if (!enable && selectedTags.size > 4) {
                return
            }

            if (enable) {
                selectedTags.remove(tag)
            } else {
                selectedTags.add(tag)
            }

            v.alpha = if (!enable) 1f else 0.3f
            // The section's tags string is rewritten on every accepted click, in the order the
            // tags were picked.
            section.tags = selectedTags.joinToString(",")
        }
    }

    inner class PhotoClickListener(private val photo: Photo) : View.OnClickListener {

        override fun onClick(v: View) {
            // Toggles membership first, then reloads the thumbnail so its look matches the new
            // state.
            val isChecked = selectedPhotos.contains(photo)

            if (isChecked) {
                selectedPhotos.remove(photo)
            } else {
                selectedPhotos.add(photo)
            }

            val image = v as ImageView
            val url = photo.localOrThumbUrl
            val loader = SingletonImageLoader.get(image.context)
            val requestBuilder = ImageRequest.Builder(image.context).data(url).target(image)
            requestBuilder.allowHardware(false)
            requestBuilder.size(photoSize, photoSize)
            // deselected photos are shown with a colour overlay
            if (isChecked) {
                requestBuilder.transformations(ColorOverlayTransformation(selectedPhotoColor))
            }
            loader.enqueue(requestBuilder.build())
        }
    }
}
