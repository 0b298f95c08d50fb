package app.binding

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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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
}
