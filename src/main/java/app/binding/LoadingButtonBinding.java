/*
 * Concrete binding for a FrameLayout that holds a button, a text button and a circular progress
 * indicator. The constructor maps four slots, passes the three children to the superclass and
 * schedules one bind. The layout has no observed fields or expressions, so the dirty flag only
 * tracks whether that bind has run.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ixrivik.R;

public class LoadingButtonBinding extends ProgressButtonBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  // views
  @NonNull
  private final FrameLayout rootLayout;

  static {
    // There are no included layouts; viewIds alone places the three children at slots 1 to 3, with
    // the root at slot 0.
    includedLayouts = null;
    viewIds = new SparseIntArray();
    viewIds.put(R.id.loadingButton_btn, 1);
    viewIds.put(R.id.text_btn, 2);
    viewIds.put(R.id.loadingButton_progressIndicator, 3);
  }

  /**
   * Every bit is set at first; the constructor's invalidateAll narrows this to 0x1.
   */
  private long dirtyFlags = -1L;

  public LoadingButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
  }

  @SuppressLint("RestrictedApi")
  private LoadingButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0 matches onFieldChange ignoring every field. Slot 2 is the text button
    // and slot 3 the progress indicator, passed in the superclass's parameter order.
    super(bindingComponent, root, 0, (MaterialButton) bindings[1],
        (CircularProgressIndicator) bindings[3], (MaterialButton) bindings[2]);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the single bit meaning a bind is pending, and executeBindings resets it to 0.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
