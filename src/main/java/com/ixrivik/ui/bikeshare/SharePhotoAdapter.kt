/*
 * A RecyclerView adapter that shows one item for each photo URL. Each photo is loaded through
 * Coil, with the share overlay from renderShareImage. Assigning photoUrls diffs the old list
 * against the new one and dispatches only the changes. basicShareInfo must be set before items
 * bind, because a bind without it stops after showing the progress bar and never starts a load.
 * PhotoLoadListener hides the progress bar on success and shows the action button on error.
 */
package com.ixrivik.ui.bikeshare

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixrivik.R
import app.binding.PhotoAdapterItemBinding
import com.ixrivik.ui.bikeshare.BikeShareViewModel.BasicShareInfo
import com.ixrivik.util.BindingViewHolder
import coil3.SingletonImageLoader
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.target
import logging.Logger2

class SharePhotoAdapter(
    private val inflater: LayoutInflater
) : RecyclerView.Adapter<BindingViewHolder>() {

    init {
        // With stable ids, getItemId must return the same id for the same item, which here is the
        // hash of the URL.
        setHasStableIds(true)
    }

    var photoUrls: List<String> = emptyList()
        set(value) {
            // The previous list is captured before assignment so the diff compares it with the new
            // one.
            val old = field
            field = value
            val diffResult = DiffUtil.calculateDiff(PhotoDiffCallback(old, value))
            diffResult.dispatchUpdatesTo(this)
        }

    /**
     * Setting this alone does not rebind anything; only binds that happen afterwards use it.
     */
    var basicShareInfo: BasicShareInfo? = null

    inner class PhotoDiffCallback(
        private val old: List<String>,
        private val new: List<String>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = old.size
        override fun getNewListSize(): Int = new.size

        /**
         * Items are matched by URL equality. Since an item's content is only its URL, both checks
         * match, and a matched item is never reported as changed.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            old[oldItemPosition] == new[newItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            old[oldItemPosition] == new[newItemPosition]
    }

    /**
     * It takes separate bindings for the error and success cases, but onBindViewHolder passes the
     * same binding for both.
     */
    class PhotoLoadListener(
        private val errorBinding: PhotoAdapterItemBinding,
        private val successBinding: PhotoAdapterItemBinding
    ) : ImageRequest.Listener {

        override fun onStart(request: ImageRequest) {
        }

        override fun onCancel(request: ImageRequest) {}

        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            successBinding.progressBar.visibility = View.GONE
        }

        override fun onError(request: ImageRequest, error: ErrorResult) {
            Logger2.error(error.throwable, "Failed to load image")
            errorBinding.progressBar.visibility = View.GONE
            errorBinding.actionButton.visibility = View.VISIBLE
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val url = photoUrls[position]
        val binding = holder.binding as PhotoAdapterItemBinding
        // Visibility is reset because holders are recycled and may still show a previous item's
        // error state.
        binding.progressBar.visibility = View.VISIBLE
        binding.actionButton.visibility = View.GONE

        Logger2.debug("Loading image $url")
        // If no share info is set yet, the progress bar stays visible and no request is enqueued.
        val basicShareInfo = this.basicShareInfo ?: return

        val imageLoader = SingletonImageLoader.get(binding.iconView.context)
        // Data and target are set first, then renderShareImage adds the transformations, and the
        // listener is attached before the request is built and enqueued.
        val request = ImageRequest.Builder(binding.iconView.context).data(url).target(binding.iconView)
        request.renderShareImage(url, basicShareInfo, inflater)
        request.listener(PhotoLoadListener(binding, binding))
        imageLoader.enqueue(request.build())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = DataBindingUtil.inflate<PhotoAdapterItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.adapter_share_photo,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int = photoUrls.size

    override fun getItemId(position: Int): Long {
        // Equal URLs give equal ids, and different URLs that share a hashCode would also get the
        // same id.
        return photoUrls[position].hashCode().toLong()
    }
}
