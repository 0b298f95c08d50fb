/*
 * A fragment with four buttons where the user picks why a posting is being reported. Each click
 * stores the matching PostingReportReason through setType on a PostDetailViewModel scoped to the
 * host activity, so other screens of that activity see the same choice. The binding is inflated in
 * onCreateView. The listeners are attached in onViewCreated, which must run after it because
 * getBinding fails while binding is null.
 */
package app.posting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.FourButtonBinding
import app.datasource.PostingRepository
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import com.ixrivik.ui.posting.PostDetailViewModel

class ReportPostingTypeFragment : Fragment() {
    private var binding: FourButtonBinding? = null
    /**
     * Non-null access to binding; throws if read before onCreateView has assigned it.
     */
    private val getBinding get() = binding!!

    private val reportViewModel: PostDetailViewModel by activityViewModels {
        ViewModelFactory(
            RiserClient.instance,
            RiserKitEnvironment.current
        )
    }

    /**
     * Button order differs from the reason names: first is Inappropriate, second Other, third
     * SexualHarassment, fourth Spam.
     */
    private fun setupClickListeners() {
        getBinding.first.setOnClickListener(::onInappropriateClick)
        getBinding.second.setOnClickListener(::onOtherClick)
        getBinding.third.setOnClickListener(::onSexualHarassmentClick)
        getBinding.fourth.setOnClickListener(::onSpamClick)
    }

    private fun onInappropriateClick(view: View) {
        reportViewModel.setType(PostingRepository.PostingReportReason.Inappropriate)
    }

    private fun onSpamClick(view: View) {
        reportViewModel.setType(PostingRepository.PostingReportReason.Spam)
    }

    private fun onSexualHarassmentClick(view: View) {
        reportViewModel.setType(PostingRepository.PostingReportReason.SexualHarassment)
    }

    private fun onOtherClick(view: View) {
        reportViewModel.setType(PostingRepository.PostingReportReason.Other)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report_posting_type, container, false)
        return getBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }
}
