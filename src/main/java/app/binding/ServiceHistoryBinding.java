/*
 * Concrete binding for a ConstraintLayout that holds a next-service button and a service history
 * text. The constructor maps three slots, passes the two children to the superclass, tags the root
 * with this binding and schedules a bind. It has no observed fields, so dirtyFlags only records
 * whether that bind has run.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class ServiceHistoryBinding extends ButtonMessageBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  static {
    includedLayouts = null;
    viewIds = new SparseIntArray();
    viewIds.put(R.id.btnNextService, 1);
    viewIds.put(R.id.tvServiceHistory, 2);
  }

  private long dirtyFlags = -1L;

  public ServiceHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // There are three slots: the root at 0 plus the two ids listed in viewIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
  }

  @SuppressLint("RestrictedApi")
  private ServiceHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count is 0, which agrees with onFieldChange always returning false.
    super(bindingComponent, root, 0, (MaterialButton) bindings[1], (MaterialTextView) bindings[2]);
    this.rootLayout = (ConstraintLayout) bindings[0];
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
      // Sets the one pending bit; hasPendingBindings stays true until executeBindings clears it.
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
