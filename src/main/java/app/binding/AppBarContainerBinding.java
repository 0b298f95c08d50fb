/*
 * Binds the app-bar layout. The public constructor has mapBindings collect the views into an
 * array, where sViewsWithIds places appbar, toolbar and container at slots 1 to 3. The private
 * constructor then casts those views and passes them to the superclass. mDirtyFlags records
 * pending work: invalidateAll sets it and requests a rebind, and executeBindings clears it. No
 * variables are bound, so a rebind only resets the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.ixrivik.R;

public class AppBarContainerBinding extends AppBarContentBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Starts with every bit set (-1), so hasPendingBindings reports true even before the
   * constructor's invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(R.id.appbar, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.container, 3);
  }

  public AppBarContainerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The array size 4 is slot 0 for the root plus the three ids mapped above; adding an id to
    // sViewsWithIds means raising this count.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private AppBarContainerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (FrameLayout) bindings[3], (LinearLayout) bindings[0], (Toolbar) bindings[2]);
    // container is an inherited field filled from the cast arguments; its tag is cleared after
    // mapBindings has read the tags.
    this.container.setTag(null);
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
