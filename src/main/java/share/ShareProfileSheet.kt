package share

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.binding.ProfileShareBinding
import app.qrcode.QrCodeBuilder
import com.ixrivik.R
import com.ixrivik.util.ApiEndpoint
import com.ixrivik.util.HeightBottomSheetFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows a user's profile link as a QR code with the user's name and icon, and shares the link.
 * The link is the one DeepLinkParser opens as a profile (ApiEndpoint.USER path plus the id).
 */
class ShareProfileSheet() : HeightBottomSheetFragment(0.7) {

    /** The user goes in the arguments, so a sheet the system re-creates after rotation or a restore has it again. */
    constructor(userId: Long, name: String?, photoUrl: String?) : this() {
        arguments = Bundle().apply {
            putLong(KEY_USER_ID, userId)
            putString(KEY_NAME, name)
            putString(KEY_PHOTO_URL, photoUrl)
        }
    }

    private val userId: Long get() = requireArguments().getLong(KEY_USER_ID)
    private val name: String? get() = requireArguments().getString(KEY_NAME)
    private val photoUrl: String? get() = requireArguments().getString(KEY_PHOTO_URL)

    private val profileUrl: String
        get() = ApiEndpoint.USER.totalURL + userId

    fun show(activity: AppCompatActivity) = showInActivity(activity)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: ProfileShareBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.fragment_bottom_profile_share, null, false
        )
        binding.userIcon.setUser(photoUrl, null)
        binding.titleView.text = name
        binding.actionButton.setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, profileUrl)
            }
            startActivity(Intent.createChooser(intent, null))
        }
        val size = resources.displayMetrics.widthPixels / 2
        viewLifecycleOwner.lifecycleScope.launch {
            binding.imageView.setImageBitmap(withContext(Dispatchers.Default) {
                QrCodeBuilder.from(profileUrl).withSize(size, size).bitmap()
            })
        }
        return binding.root
    }

    private companion object {
        const val KEY_USER_ID = "KEY_USER_ID"
        const val KEY_NAME = "KEY_NAME"
        const val KEY_PHOTO_URL = "KEY_PHOTO_URL"
    }
}
