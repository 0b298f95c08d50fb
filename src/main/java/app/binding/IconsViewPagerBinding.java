/*
 * Binds a layout with two icons around a ViewPager2. The public constructor lets mapBindings fill
 * a four-slot array by view id, and the private constructor casts the entries. It hands the child
 * views to the superclass and keeps the root ConstraintLayout itself. The dirty flag only marks
 * whether a rebind is pending, because nothing is observed and executeBindings just clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.ixrivik.R;

public class IconsViewPagerBinding extends SwipeInfoBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Root view from slot 0, kept here because the superclass receives only the three child views.
   */
  private final ConstraintLayout mboundView0;

  /**
   * Every bit is set at first (-1), so a rebind is reported as pending until executeBindings first
   * runs.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(R.id.iconStart, 1);
    sViewsWithIds.put(R.id.iconEnd, 2);
    sViewsWithIds.put(R.id.viewPager, 3);
  }

  public IconsViewPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private IconsViewPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed out of index order: slot 2 (iconEnd) comes before slot 1 (iconStart). Any
    // edit must keep this in line with the superclass parameter order.
    super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[1], (ViewPager2) bindings[3]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's tag after mapBindings has finished reading tags from the view tree.
    this.mboundView0.setTag(null);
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
