/*
 * Lists place search results and lets the user choose an entry, the current location or a point on
 * a map. Text typed into the search box goes to the activity-scoped view model: non-blank text
 * starts a search and blank text requests history. The view model's results LiveData drives
 * renderResult, which passes entries to the adapter and sets the loading flag in the bound State.
 * A chosen entry is resolved through the view model, API and history entries are added to history,
 * the id of the previous selection is kept, and the activity finishes with the result. Location
 * updates from the environment's repository are copied into the view model for the
 * current-location option.
 */
package com.ixrivik.feature.placesearch

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BaseObservable
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PlaceSearchBinding
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.repository.Resource
import app.ui.showFragmentThrowable
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import com.ixrivik.navigation.PlaceSearchActivity
import com.ixrivik.riserkit.datasource.model.definition.placesearch.PlaceEntry
import adapters.ItemHandlers
import logging.Logger2 as Logger
import java.util.UUID

class PlaceSearchList : Fragment() {

    private var _binding: PlaceSearchBinding? = null

    /**
     * Throws if used outside the span from onCreateView to onDestroy, when _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity; the factory is only used when the view model is first created
     * there.
     */
    private val viewModel: PlaceSearchViewModel by activityViewModels { createViewModelFactory() }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val client = RiserClient.instance
        val environment = RiserKitEnvironment.current
        return ViewModelFactory(client, environment)
    }

    private val state: State by lazy { createState() }

    private fun createState(): State = State()

    /**
     * Observable flags bound to the layout: loading starts shown, the clear button starts hidden.
     */
    data class State(
        val showLoading: ObservableBoolean = ObservableBoolean(true),
        val showClearButton: ObservableBoolean = ObservableBoolean(false)
    ) : BaseObservable()

    /**
     * Lazy because requireContext needs an attached fragment; it is first accessed in setupViews.
     */
    private val adapter by lazy { createAdapter(this) }

    private fun createAdapter(fragment: Fragment): ItemHandlers {
        return ItemHandlers(
            fragment.requireContext().applicationContext,
            ::onEntrySelected,
            ::pickOnMap,
            ::pickCurrentLocation
        )
    }

    private fun clearSearch() {
        // Setting empty text also fires the watcher, which calls search("") and so requests
        // history as well.
        binding.placeSearchListEditTextSearch.setText("")
        viewModel.requestHistoryResult()
    }

    private fun onEntrySelected(entry: PlaceEntry) {

        // Observed against the fragment's lifecycle; every selection starts a new observation.
        viewModel.searchResultFromListEntry(entry).observe(this) { res ->
            when (res) {
                is Resource.SuccessResource -> {
                    // A success with a null value ends handling without finishing the activity.
                    var result = res.value ?: return@observe
                    if (entry is PlaceEntry.ApiEntry || entry is PlaceEntry.HistoryEntry) {
                        viewModel.addToHistory(result)
                    }
                    // When a place was already selected, its id replaces the new result's id, so
                    // the caller gets back the same id.
                    viewModel.selectedResult?.id?.let { result = result.copy(id = it) }

                    PlaceSearchActivity.finishWithResult(requireActivity(), result)
                }
                is Resource.ErrorResource -> {
                    showFragmentThrowable(res.throwable)
                }
                is Resource.LoadingResource -> Unit
            }
        }

    }

    private fun pickCurrentLocation() {
        val location = viewModel.currentLocation
        if (location != null) {
            // Uses the id of the existing selection, or else a new random UUID.
            val result = PlaceSearchViewModel.SearchResult(
                viewModel.selectedResult?.id ?: UUID.randomUUID().toString(),
                getString(R.string.Current_Location),
                location.latitude,
                location.longitude
            )
            PlaceSearchActivity.finishWithResult(requireActivity(), result)
        } else {
            showFragmentThrowable(IllegalArgumentException("Current location was null"))
        }
    }

    private fun pickOnMap() {
        findNavController().navigate(R.id.pickOnMapAction)
    }

    private fun setupViews() {
        Logger.debug("Current search result = $${viewModel.selectedResult}")
        // The text is filled in before the watcher is added, so the prefill does not start a
        // search.
        binding.placeSearchListEditTextSearch.setText(viewModel.selectedResult?.name)
        binding.placeSearchListEditTextSearch.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                search(s.toString())
            }

        })
        binding.resultsList.layoutManager = LinearLayoutManager(requireContext())
        binding.resultsList.adapter = adapter
        binding.clearIcon.setOnClickListener { clearSearch() }
    }

    private fun renderResult(result: Resource<List<PlaceEntry>>) {
        when (result) {
            is Resource.LoadingResource -> {
                setLoading(true)
                // Entries carried by a loading resource are shown while loading continues.
                submitEntries(result.value ?: emptyList())
            }
            is Resource.SuccessResource -> {
                submitEntries(result.value ?: emptyList())
                setLoading(false)
            }
            is Resource.ErrorResource -> {
                submitEntries(emptyList())
                setLoading(false)
                showFragmentThrowable(result.throwable)
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        state.showLoading.set(loading)
    }

    private fun submitEntries(list: List<PlaceEntry>) {
        // The flag is true when every entry is a history entry; all() is true on an empty list, so
        // an empty list also counts as history.
        adapter.submit(list, list.all { it is PlaceEntry.HistoryEntry })
    }

    private fun search(s: String) {
        // Whitespace such as "  " is blank, so the clear button is hidden and history is
        // requested.
        state.showClearButton.set(s.isNotBlank())
        if (!s.isBlank()) {
            viewModel.search(s)
        } else {
            viewModel.requestHistoryResult()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_place_search_list, container, false)
        binding.viewModel = state
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are tied to the view lifecycle and removed with the view.
        viewModel.results.observe(viewLifecycleOwner) { renderResult(it) }
        RiserKitEnvironment.current.locationRepository.location.observe(viewLifecycleOwner) { location ->
            viewModel.currentLocation = location
        }
        // Runs after the observers are registered.
        setupViews()
    }

}
