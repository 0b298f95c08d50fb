package app.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.ixrivik.R
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReportPostingBinding2Test {
    @Test
    fun theBindingFindsTheViewsOfItsLayoutById() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val root = LayoutInflater.from(context).inflate(R.layout.activity_report_posting, null)
        val binding = ReportPostingBinding2(DataBindingUtil.getDefaultComponent(), root)

        assertSame(root.findViewById(R.id.toolbar), binding.toolbar)
        assertSame(root.findViewById(R.id.report_posting_send), binding.btnBack)
        assertSame(root.findViewById(R.id.report_posting_fragment_container), binding.fragmentContainer)
        assertNull(root.tag)
        assertSame(binding, DataBindingUtil.getBinding<ReportPostingBinding2>(root))
    }
}
