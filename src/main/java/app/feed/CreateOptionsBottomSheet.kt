/*
 * Bottom sheet offering three create actions: adding a bike, creating a getaway and adding a
 * posting. Each row starts its activity and then closes the sheet, so the sheet is not left open
 * behind the new screen.
 */
package app.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.ThreeRowBinding
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.GarageUserEvent
import com.ixrivik.ui.addbike.AddEditBikeActivity
import com.ixrivik.ui.getaway.CreateGetawayActivity
import com.ixrivik.ui.posting.AddPostingActivity
import com.ixrivik.util.HeightBottomSheetFragment

class CreateOptionsBottomSheet() : HeightBottomSheetFragment(0.3) {
    init {
        // retainInstance keeps this fragment instance across configuration changes instead of
        // recreating it.
        this.retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and attachToRoot false because the fragment framework attaches
        // the returned root view itself.
        val binding: ThreeRowBinding =
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.fragment_bottom_create_options_settings,
                null,
                false
            )
        binding.llFirst.setOnClickListener {
            // The activity is started before dismiss() while the fragment is still attached, since
            // requireContext() throws once it is detached.
            AddEditBikeActivity.startForSource(requireContext(), GarageUserEvent.Companion.SOURCE.feed_add_sheet)
            dismiss()
        }
        binding.llThird.setOnClickListener {
            AddPostingActivity.launch(requireContext())
            dismiss()
        }

        // The middle row opens the getaway screen, while the third row opens posting.
        binding.llSecond.setOnClickListener {
            CreateGetawayActivity.launch(requireContext())
            dismiss()
        }
        return binding.root
    }
}
