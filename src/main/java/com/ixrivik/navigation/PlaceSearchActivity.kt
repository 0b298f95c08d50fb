package com.ixrivik.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.viewmodel.ViewModelFactory
import androidx.navigation.fragment.NavHostFragment
import com.ixrivik.R
import com.ixrivik.feature.placesearch.PlaceSearchViewModel
import com.ixrivik.feature.placesearch.PlaceSearchViewModel.SearchResult
import java.io.Serializable

/**
 * Searches a place (by name, from the history, on the map or the current location) and returns it
 * to the caller as a [SearchResult].
 */
class PlaceSearchActivity : AppCompatActivity() {

    /**
     * The map position the search starts from; results near it come first.
     */
    data class CurrentLocation(val latitude: Double, val longitude: Double, val zoom: Float) : Serializable

    class Contract : ActivityResultContract<Contract.Input, SearchResult?>() {

        sealed class Input {
            data class EditWaypoint(val waypoint: SearchResult) : Input()
            data class Nearby(val latitude: Double, val longitude: Double, val zoom: Float) : Input()
            object Default : Input()
        }

        override fun createIntent(context: Context, input: Input): Intent =
            when (input) {
                is Input.EditWaypoint -> createIntent(context, 0, input.waypoint, null)
                is Input.Nearby -> createIntent(context, 0, null, CurrentLocation(input.latitude, input.longitude, input.zoom))
                Input.Default -> createIntent(context, 0, null, null)
            }

        override fun parseResult(resultCode: Int, intent: Intent?): SearchResult? =
            parseResult(0, resultCode, intent).getOrNull()?.second
    }

    private val viewModel: PlaceSearchViewModel by viewModels { createViewModelFactory() }

    private fun createViewModelFactory(): ViewModelProvider.Factory =
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.selectedResult = intent.getSerializableExtra(EXTRA_SELECTED) as? SearchResult
        viewModel.locationBias = intent.getSerializableExtra(EXTRA_LOCATION) as? CurrentLocation
        if (savedInstanceState == null) {
            val navHost = NavHostFragment.create(R.xml.place_search)
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, navHost)
                .setPrimaryNavigationFragment(navHost)
                .commit()
        }
    }

    companion object {
        private const val EXTRA_REQUEST = "PlaceSearchActivity.request"
        private const val EXTRA_SELECTED = "PlaceSearchActivity.selected"
        private const val EXTRA_LOCATION = "PlaceSearchActivity.location"
        private const val EXTRA_RESULT = "PlaceSearchActivity.result"

        private fun createIntent(context: Context, requestCode: Int, selected: SearchResult?, location: CurrentLocation?) =
            Intent(context, PlaceSearchActivity::class.java)
                .putExtra(EXTRA_REQUEST, requestCode)
                .putExtra(EXTRA_SELECTED, selected)
                .putExtra(EXTRA_LOCATION, location)

        fun start(activity: Activity, requestCode: Int, selected: SearchResult?) {
            activity.startActivityForResult(createIntent(activity, requestCode, selected, null), requestCode)
        }

        fun startSearch(activity: Activity, requestCode: Int, selected: SearchResult?) =
            start(activity, requestCode, selected)

        fun startWithLocation(activity: Activity, requestCode: Int, lat: Double, lon: Double, zoom: Float) {
            val location = CurrentLocation(lat, lon, zoom)
            activity.startActivityForResult(createIntent(activity, requestCode, null, location), requestCode)
        }

        fun startSearchAt(activity: Activity, requestCode: Int, lat: Double, lon: Double, zoom: Float) =
            startWithLocation(activity, requestCode, lat, lon, zoom)

        /**
         * The request code the search was started with and the picked place; a failure when the
         * search was cancelled or returned nothing.
         */
        fun parseResult(requestCode: Int, resultCode: Int, data: Intent?): Result<Pair<Int, SearchResult>> {
            val result = data?.getSerializableExtra(EXTRA_RESULT) as? SearchResult
            return if (resultCode == Activity.RESULT_OK && result != null) {
                Result.success((data?.getIntExtra(EXTRA_REQUEST, requestCode) ?: requestCode) to result)
            } else {
                Result.failure(IllegalStateException("No place picked"))
            }
        }

        fun finishWithResult(activity: Activity, searchResult: SearchResult) {
            val data = Intent()
                .putExtra(EXTRA_REQUEST, activity.intent.getIntExtra(EXTRA_REQUEST, 0))
                .putExtra(EXTRA_RESULT, searchResult)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }
    }
}
