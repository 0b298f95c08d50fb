/*
 * Shows a text field for writing a report on a posting message and sends its text to
 * PostDetailViewModel for validation. The view model is scoped to the activity, so this fragment
 * shares its instance with the activity. On view creation the field takes focus and the soft
 * keyboard is opened. After that, every edit is passed to validateText.
 */
package app.posting

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.binding.EditTextBinding
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import com.ixrivik.ui.posting.PostDetailViewModel

class PostingMessageReportFragment : Fragment() {
    /**
     * The factory runs only when the activity has no PostDetailViewModel yet; otherwise the
     * existing instance is reused.
     */
    private val viewModel by activityViewModels<PostDetailViewModel> { viewModelFactory() }
    // ^
    // | KORAK 1: Ziskavanie instancie modelu View
    // |

    private var binding: EditTextBinding? = null

    /**
     * nasa viewModel factory
     */
    private fun viewModelFactory(): ViewModelProvider.Factory =
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is stored so that requireBinding can reach it in later lifecycle callbacks.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report_posting_message, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ulozit focus na text
        requireBinding().inputEdit.requestFocus()

        // zobrazit klavesnicu pre input
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // The flag 1 equals InputMethodManager.SHOW_IMPLICIT. If the fragment has no context, imm
        // is null and no keyboard is shown.
        imm?.showSoftInput(requireBinding().inputEdit, 1)

        requireBinding().inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(editable: Editable?) {
                // Validation runs on every change; a null Editable passes null to validateText.
                viewModel.validateText(editable?.toString())
            }
        })
    }

    /**
     * Throws NullPointerException if called before onCreateView has set the binding.
     */
    private fun requireBinding(): EditTextBinding = binding!!
}
