/*
 * Binds a loading button layout: a button and a circular progress indicator inside a root
 * FrameLayout. The public constructor maps the views into a three-slot array by id, and the
 * private constructor casts them. It passes the two children to the superclass and keeps the root
 * here. A long flag tracks pending rebinds, which do nothing but reset it because no fields are
 * observed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ixrivik.R;

public class LoadingButtonBinding2 extends ProgressButtonBinding2 {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Slot 0 of the mapped array, the root; the superclass does not receive it.
   */
  private final FrameLayout mboundView0;

  /**
   * Starts at -1 (all bits set), so a rebind counts as pending from construction.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(R.id.loadingButton_btn, 1);
    sViewsWithIds.put(R.id.loadingButton_progressIndicator, 2);
  }

  public LoadingButtonBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Array size 3: the root and the button and progress indicator ids.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private LoadingButtonBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 is the button and slot 2 the progress indicator, matching the ids registered in the
    // static block.
    super(bindingComponent, root, 0, (MaterialButton) bindings[1], (CircularProgressIndicator) bindings[2]);
    this.mboundView0 = (FrameLayout) bindings[0];
    // Tag cleared only after mapBindings has used it to locate views.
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
