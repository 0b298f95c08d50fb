package app.binding

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.handlers.ItemHandlers
import com.ixrivik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TextBindingTest {
    @Test
    fun aSetLabelShowsInTheViewAfterExecutePendingBindings() {
        val context = RuntimeEnvironment.getApplication()
        val root = LayoutInflater.from(context).inflate(R.layout.item_place_search_header, null)
        // The mapper builds this class for the layout's root tag.
        assertEquals("layout/item_place_search_header_0", root.tag)
        val binding = TextBinding(DataBindingUtil.getDefaultComponent(), root)
        binding.executePendingBindings()

        binding.setLabel(ItemHandlers.LabelSource { "Current location" })
        assertTrue(binding.hasPendingBindings())
        assertEquals("", (root as TextView).text.toString())

        binding.executePendingBindings()
        assertEquals("Current location", root.text.toString())
        assertFalse(binding.hasPendingBindings())
        assertEquals(root, binding.root)
    }

    @Test
    fun aLabelSetOnAShownBindingRebindsWhenTheMainLooperRuns() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = LayoutInflater.from(activity).inflate(R.layout.item_place_search_header, null)
        val binding = TextBinding(DataBindingUtil.getDefaultComponent(), root)
        activity.setContentView(root)
        shadowOf(Looper.getMainLooper()).idle()

        binding.setLabel(ItemHandlers.LabelSource { "Pick on map" })
        assertEquals("", (root as TextView).text.toString())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Pick on map", root.text.toString())
        assertEquals(binding, DataBindingUtil.getBinding<TextBinding>(root))
    }
}
