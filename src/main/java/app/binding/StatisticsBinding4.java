/*
 * Binds a statistics screen with an app bar, toolbar, tab layout and ViewPager2 in a root
 * LinearLayout. mapBindings fills a five-slot array by the ids in sViewsWithIds. The private
 * constructor passes every slot, including the root, to the superclass. The dirty flag is set by
 * invalidateAll and cleared by executeBindings, and no field changes are observed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.ixrivik.R;

public class StatisticsBinding4 extends TabbedAppBarBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * -1 marks all bits dirty, so a rebind is pending from construction.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(R.id.appbar, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.statisticsTabLayout, 3);
    sViewsWithIds.put(R.id.statisticsViewPager, 4);
  }

  public StatisticsBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Five slots: the root at index 0 and appbar, toolbar, tab layout and view pager at 1 to 4.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private StatisticsBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Order matters: slot 1 (appbar), the root at slot 0, slot 3 (tabs), slot 4 (pager), then slot
    // 2 (toolbar). Any edit must keep this in line with the superclass constructor.
    super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (LinearLayout) bindings[0], (TabLayout) bindings[3], (ViewPager2) bindings[4], (MaterialToolbar) bindings[2]);
    // content is inherited and set from the arguments above; its tag is cleared after mapBindings
    // has read the tags.
    this.content.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if(mDirtyFlags != 0)
        return true;
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0x0L;
    }
  }
}
