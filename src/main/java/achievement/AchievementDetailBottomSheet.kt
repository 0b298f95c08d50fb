package achievement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import app.achievement.AchievementShareDialog
import app.binding.ProgressCardBinding
import app.location2.AchievementStateMapper
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixrivik.R

/**
 * The details of one achievement, opened from the achievement overview: badge, name, description
 * and progress; an achieved one can be shared from here.
 */
class AchievementDetailBottomSheet() : BottomSheetDialogFragment() {

    /** The state goes in the arguments, so a sheet the system re-creates after rotation or a restore has it again. */
    constructor(achievementState: AchievementStateMapper.AchievementState) : this() {
        arguments = Bundle().apply { putSerializable(KEY_STATE, achievementState) }
    }

    @Suppress("DEPRECATION")
    private val achievementState: AchievementStateMapper.AchievementState
        get() = requireArguments().getSerializable(KEY_STATE) as AchievementStateMapper.AchievementState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: ProgressCardBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_bottom_achievement_detail, container, false)
        binding.textView.text = achievementState.title
        binding.titleText.text = achievementState.note
        binding.titleText.isVisible = achievementState.note != null
        binding.progressBar.progress = achievementState.progress
        binding.subtitleText.text = "${achievementState.progress} %"
        val badge = binding.imageView
        SingletonImageLoader.get(badge.context).enqueue(
            ImageRequest.Builder(badge.context).data(achievementState.icon).target(badge).build()
        )
        binding.iconView.setOnClickListener { dismiss() }
        binding.actionButton.isVisible = achievementState.achieved
        binding.actionButton.setOnClickListener {
            AchievementShareDialog.show(requireActivity(), achievementState)
            dismiss()
        }
        return binding.root
    }

    private companion object {
        const val KEY_STATE = "KEY_STATE"
    }
}
