/*
 * Shows a single photo, loaded from a URL with Coil. The URL travels in the fragment arguments;
 * each onStart shows the progress indicator and enqueues a request sized to the screen, and the
 * request listener hides the indicator once the load succeeds or fails. The binding lives from
 * onCreateView until onDestroy.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ixrivik.R
import com.ixrivik.util.ScreenSize
import coil3.SingletonImageLoader
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.target
import app.binding.PhotoViewBinding
import coil3.size.Scale

class PhotoDetailFragment: Fragment() {

    companion object {
        private const val KEY_PHOTO_URL = "KEY_PHOTO_URL"

        /**
         * The URL is put in the arguments of the new instance, so it is there again after the
         * fragment is recreated from saved state.
         */
        fun newInstance(photo: String): PhotoDetailFragment {
            return PhotoDetailFragment().apply {
                arguments = Bundle().apply { putString(KEY_PHOTO_URL, photo) }
            }
        }
    }

    private var _binding: PhotoViewBinding? = null
    /**
     * Throws when used before onCreateView or after onDestroy.
     */
    private val binding get() = _binding!!

    /**
     * Read from the arguments on every access; requireArguments throws if the fragment has none,
     * and the value is null when the key is missing.
     */
    private val photoUrl : String? get() = requireArguments().getString(KEY_PHOTO_URL)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate<PhotoViewBinding>(inflater, R.layout.fragment_photo_detail, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Runs on every start, so the photo is requested again each time the fragment becomes visible.
     */
    override fun onStart() {
        super.onStart()

        binding.progressIndicator.show()

        loadPhoto()
    }

    private fun loadPhoto() {
        val size = ScreenSize.getScreenSize()

        // The size is requested as screen width, then height, and fitted inside those bounds.
        SingletonImageLoader
            .get(binding.photoView.context)
            .enqueue(
                ImageRequest.Builder(binding.photoView.context)
                    .data(photoUrl)
                    .target(binding.photoView)
                    .size(size.x, size.y)
                    .scale(Scale.FIT)
                    .listener(object: ImageRequest.Listener {
                        // A cancelled request leaves the indicator showing.
                        override fun onCancel(request: ImageRequest) = Unit

                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            // Goes through _binding so a result arriving after onDestroy does
                            // nothing instead of throwing.
                            _binding?.progressIndicator?.hide()
                        }

                        override fun onStart(request: ImageRequest) = Unit

                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            _binding?.progressIndicator?.hide()
                        }
                    })
                    .build()
            )
    }
}
