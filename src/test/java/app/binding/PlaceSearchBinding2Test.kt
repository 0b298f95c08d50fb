package app.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.ixrivik.R
import com.ixrivik.feature.placesearch.PlaceSearchList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlaceSearchBinding2Test {
    @Test
    fun inflatedThroughTheMapperItsClearIconFollowsTheObservedField() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = DataBindingUtil.inflate<PlaceSearchBinding>(
            LayoutInflater.from(context), R.layout.fragment_place_search_list, null, false
        )
        assertTrue(binding is PlaceSearchBinding2)
        assertSame(binding.root.findViewById<View>(R.id.placeSearchListEditTextSearch), binding.placeSearchListEditTextSearch)
        assertSame(binding.root.findViewById<View>(R.id.placeSearchListRecyclerView), binding.resultsList)

        val state = PlaceSearchList.State()
        binding.setViewModel(state)
        binding.executePendingBindings()
        assertEquals(View.INVISIBLE, binding.clearIcon.visibility)

        state.showClearButton.set(true)
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.clearIcon.visibility)
        state.showClearButton.set(false)
        binding.executePendingBindings()
        assertEquals(View.INVISIBLE, binding.clearIcon.visibility)
    }
}
