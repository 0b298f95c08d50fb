/*
 * Shows a fixed loading layout through data binding, keeping the binding only between view
 * creation and view destruction.
 */
package app.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.ImageOnlyBinding
import com.ixrivik.R

class InitialLoadingFragment : Fragment() {

	private var binding: ImageOnlyBinding? = null
	/**
	 * Non-null accessor that throws if used while binding is null, that is before onCreateView or
	 * after onDestroyView.
	 */
	private val requireBinding get() = binding!!

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_intro_initial_loading, container, false)
		return requireBinding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()

		binding = null
	}
}
