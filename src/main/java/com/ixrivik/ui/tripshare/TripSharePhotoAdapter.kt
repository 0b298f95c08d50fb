/*
 * Shows share pictures in a RecyclerView, one card per ShareImageState, with stable ids and
 * DiffUtil updates whenever the list is replaced. Binding loads each picture through Coil's
 * singleton loader into the card's image view. A progress bar shows until the request ends, and a
 * retry button appears on failure or on a map error state. Each request builder is first passed to
 * addShareImage with the current listener, and nothing loads while the listener is null. The route
 * portrait loads from a blank bitmap, and once shown it is layered over a checkerboard tile and a
 * label bitmap drawn here.
 */
package com.ixrivik.ui.tripshare

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.PhotoAdapterItemBinding
import com.ixrivik.R
import com.ixrivik.util.BindingViewHolder
import coil3.SingletonImageLoader
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.target
import androidx.core.content.ContextCompat
import timber.log.Timber
import java.util.Locale

/**
 * The inflater supplies the context for the resources and drawables built here. Retry is invoked
 * from a card's action button.
 */
internal class TripSharePhotoAdapter(
    private val inflater: LayoutInflater,
    private val retry: () -> Unit
) :
    RecyclerView.Adapter<BindingViewHolder>() {

    init {
        // Stable ids let RecyclerView match views to items through getItemId, which returns each
        // state's id.
        setHasStableIds(true)
    }

    /**
     * Read once per bind and passed to addShareImage. It must be non-null for any picture to load.
     */
    var listener: TripShareViewModel.ShareInfo? = null

    /**
     * Shared by every checker tile, and its color is switched between the two fills on each call.
     */
    private val checkerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Text size is set on each call to createLabelDrawable from the current scaled density.
     */
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        textAlign = Paint.Align.LEFT
    }

    private var items: List<TripShareViewModel.ShareImageState> = emptyList()

    /**
     * The field is swapped before dispatch so that adapter callbacks fired by dispatchUpdatesTo
     * read the new list. The diff is computed on the calling thread.
     */
    fun setItems(value: List<TripShareViewModel.ShareImageState>) {
        val oldValue = items
        items = value

        val difference = ItemDiffCallback(oldValue, value)
        DiffUtil.calculateDiff(difference).dispatchUpdatesTo(this)
    }

    /**
     * Matches states by id and treats one as unchanged when its picture compares equal, so a new
     * picture under the same id rebinds that card.
     */
    inner class ItemDiffCallback(
        private val oldItems: List<TripShareViewModel.ShareImageState>,
        private val newItems: List<TripShareViewModel.ShareImageState>
    ) : DiffUtil.Callback() {

        /**
         * The total number of items in the old list.
         */
        override fun getOldListSize() = oldItems.size

        /**
         * The total number of items in the new list.
         */
        override fun getNewListSize() = newItems.size

        /**
         * Called by the DiffUtil to decide whether two object represent the same Item.
         *
         * @param oldItemPosition The position of the item in the old list
         * @param newItemPosition The position of the item in the new list
         * @return True if the two items represent the same object or false if they are different.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            return oldItem.id == newItem.id
        }

        /**
         * Called by the DiffUtil when it wants to check whether two items have the same data.
         * DiffUtil uses this information to detect if the contents of an item has changed.
         *
         * @param oldItemPosition The position of the item in the old list
         * @param newItemPosition The position of the item in the new list
         * @return True if the contents of the items are the same or false if they are different.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            return oldItem.picture == newItem.picture
        }
    }

    // Repeating two-tone checkerboard tile used as a transparency background.
    private fun createCheckerDrawable(): BitmapDrawable {
        val resources = inflater.context.resources
        val checkerColor1 = Color.parseColor("#535353")
        val checkerColor2 = Color.parseColor("#383838")
        // The tile side is 72 dp, and at least 2 px so each half square is at least 1 px. At
        // density 2 the tile is 144 px with 72 px squares.
        val dividerSizePx = (72 * resources.displayMetrics.density).toInt().coerceAtLeast(2)
        val dividerSizeSquarePx = dividerSizePx / 2
        val checkerBitmap = Bitmap.createBitmap(dividerSizePx, dividerSizePx, Bitmap.Config.ARGB_8888).apply {
            var x = 0f
            var y = 0f
            val canvas = Canvas(this)
            // The whole tile gets the first color, then the top-left and bottom-right quarters get
            // the second, giving a two-by-two checker that repeats without seams.
            checkerPaint.color = checkerColor1
            canvas.drawRect(x, y, dividerSizePx.toFloat(), dividerSizePx.toFloat(), checkerPaint)
            checkerPaint.color = checkerColor2
            canvas.drawRect(x, y, dividerSizeSquarePx.toFloat(), dividerSizeSquarePx.toFloat(), checkerPaint)
            x += dividerSizeSquarePx
            y += dividerSizeSquarePx
            canvas.drawRect(x, y, dividerSizePx.toFloat(), dividerSizePx.toFloat(), checkerPaint)
        }
        return BitmapDrawable(resources, checkerBitmap).apply {
            setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }
    }

    /**
     * Draws the uppercased Transparent string inside a rounded outline, with a 14 dp margin around
     * the outline on every side.
     */
    private fun createLabelDrawable(): BitmapDrawable {
        val resources = inflater.context.resources
        val displayMetrics = resources.displayMetrics
        val density = displayMetrics.density
        val scaledDensity = displayMetrics.scaledDensity
        // At density 2, padding1 is 28 px, padding2 is 20 px and padding3 is 12 px. The box is
        // then 44 px wider and 26 px taller than the text, and the bitmap adds 56 px each way.
        val padding1 = 14f * density
        val padding2 = 10f * density
        val padding3 = 6f * density
        val fontSize = 16f * scaledDensity
        val text = resources.getString(R.string.Transparent).uppercase(Locale.getDefault())

        labelPaint.textSize = fontSize

        val textWidth = labelPaint.measureText(text)
        val fontMetrics = labelPaint.fontMetrics
        // Ascent is negative, so subtracting it gives the full height from ascent to descent.
        val textHeight = fontMetrics.descent - fontMetrics.ascent

        val itemWidth = (textWidth + padding2 * 2 + density * 2).toInt()
        val itemHeight = (textHeight + padding3 * 2 + density).toInt()
        val bitmapWidth = (itemWidth + padding1 + padding1).toInt()
        val bitmapHeight = (itemHeight + padding1 + padding1).toInt()

        return BitmapDrawable(
            resources,
            Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888).apply {
                val canvas = Canvas(this)
                // If the drawable cannot be loaded, only the text is drawn.
                val drawable = ContextCompat.getDrawable(inflater.context, R.drawable.bg_rounded_white_empty)
                drawable?.setBounds(padding1.toInt(), padding1.toInt(), padding1.toInt() + itemWidth, padding1.toInt() + itemHeight)
                drawable?.draw(canvas)

                val textX = padding1 + padding2 + density
                // Subtracting the negative ascent turns the top offset into a baseline, placing
                // glyph tops padding3 plus one dp below the outline's top. At density 2 the text
                // starts at x 50 px.
                val textY = padding1 + padding3 + density - fontMetrics.ascent

                canvas.drawText(text, textX, textY, labelPaint)
            }
        ).apply {
            // A non-fill gravity keeps the label at its bitmap size in the top-left corner of the
            // layered image instead of stretching it to the layer bounds.
            gravity = Gravity.TOP or Gravity.START
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // Uses the parent's context rather than the constructor inflater. Every view type gets the
        // same layout, and attaching is left to RecyclerView.
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<PhotoAdapterItemBinding>(
            inflater,
            R.layout.adapter_share_photo,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    /**
     * Returns the state's id, which is what the stable ids enabled in init rely on.
     */
    override fun getItemId(position: Int) = items[position].id

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = items[position]
        // Copied to a local so the null check smart-casts and one listener serves the whole bind.
        // While it is null the spinner stays visible and nothing loads.
        val listener = listener
        val data = item.picture
        val binding = holder.binding as PhotoAdapterItemBinding
        // Views are recycled, so each bind resets to the loading state and clears any background
        // left from an earlier item.
        binding.progressBar.visibility = View.VISIBLE
        binding.actionButton.visibility = View.GONE
        binding.iconView.background = null

        // Hands the retry to the owner and returns the card to the loading state until a later
        // bind or request result changes it.
        fun onRetryClick(v: View) {
            retry()
            binding.progressBar.visibility = View.VISIBLE
            binding.actionButton.visibility = View.GONE
        }

        binding.actionButton.setOnClickListener(::onRetryClick)

        if (listener != null) {
            // A null picture leaves the card with its spinner showing.
            when (data) {
                is TripShareViewModel.SharePicture.ImagePicture -> {
                    val imageView = binding.iconView
                    val loader = SingletonImageLoader.get(imageView.context)
                    // Coil sets the loaded image on imageView itself. The listener only hides the
                    // progress bar and shows the retry button on error.
                    val request = ImageRequest.Builder(imageView.context)
                        .data(data.url)
                        .target(imageView)
                        .also { it.addShareImage(data, inflater, listener) }
                        .listener(
                            object : ImageRequest.Listener {
                                // Start and cancel do nothing, so a cancelled request leaves the
                                // spinner as it is.
                                override fun onStart(request: ImageRequest) {

                                }

                                override fun onCancel(request: ImageRequest) {

                                }

                                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                                    binding.progressBar.visibility = View.GONE
                                }

                                override fun onError(request: ImageRequest, result: ErrorResult) {
                                    binding.progressBar.visibility = View.GONE
                                    binding.actionButton.visibility = View.VISIBLE
                                }
                            }
                        )
                        .build()
                    loader.enqueue(request)
                }

                is TripShareViewModel.SharePicture.MapPicture -> {
                    val imageView = binding.iconView
                    val loader = SingletonImageLoader.get(imageView.context)
                    // Same flow as the image branch, but loads from mapImage instead of a URL.
                    val request = ImageRequest.Builder(imageView.context)
                        .data(data.mapImage)
                        .target(imageView)
                        .also { it.addShareImage(data, inflater, listener) }
                        .listener(
                            object : ImageRequest.Listener {
                                override fun onStart(request: ImageRequest) = Unit
                                override fun onCancel(request: ImageRequest) = Unit

                                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                                    binding.progressBar.visibility = View.GONE
                                }

                                override fun onError(request: ImageRequest, result: ErrorResult) {
                                    binding.progressBar.visibility = View.GONE
                                    binding.actionButton.visibility = View.VISIBLE
                                }
                            }
                        )
                        .build()
                    loader.enqueue(request)
                }

                TripShareViewModel.SharePicture.RoutePortraitPicture -> {
                    val imageView = binding.iconView
                    // The blank bitmap is only the request data. What is shown is the drawable the
                    // view holds once the request succeeds.
                    val blankBitmap = createBlankBitmap()
                    val loader = SingletonImageLoader.get(imageView.context)
                    val request = ImageRequest.Builder(imageView.context)
                        .data(blankBitmap)
                        .target(imageView)
                        .also { it.addShareImage(data, inflater, listener) }
                        .listener(
                            object : ImageRequest.Listener {
                                override fun onStart(request: ImageRequest) = Unit
                                override fun onCancel(request: ImageRequest) = Unit

                                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                                    // Stacks the checker at the bottom, then the label, then the
                                    // loaded drawable on top, so checker and label show only
                                    // through its transparent parts. New tile and label bitmaps
                                    // are built on each success, and with no drawable only the
                                    // spinner is hidden.
                                    binding.iconView.drawable?.let { mapDrawable ->
                                        val checkerDrawable = createCheckerDrawable()
                                        val labelDrawable = createLabelDrawable()
                                        val drawables = arrayOf<Drawable>(checkerDrawable, labelDrawable, mapDrawable)
                                        binding.iconView.setImageDrawable(LayerDrawable(drawables))
                                    }
                                    binding.progressBar.visibility = View.GONE
                                }

                                override fun onError(request: ImageRequest, result: ErrorResult) {
                                    // Logs the failure with its throwable before showing the retry
                                    // button.
                                    Timber.e(result.throwable, "Failed to load RoutePortrait")
                                    binding.progressBar.visibility = View.GONE
                                    binding.actionButton.visibility = View.VISIBLE
                                }
                            }
                        )
                        .build()
                    loader.enqueue(request)
                }

                is TripShareViewModel.SharePicture.MapErrorPicture -> {
                    // No request is made, and the card goes straight to the retry button.
                    binding.progressBar.visibility = View.GONE
                    binding.actionButton.visibility = View.VISIBLE
                }

                // Leaves the reset loading state in place.
                null -> Unit
            }
        }
    }
}
