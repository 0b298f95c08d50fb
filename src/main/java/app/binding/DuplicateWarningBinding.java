/*
 * Keeps the root LinearLayout of a warning row and hands the warning text view to its parent
 * class; nothing here sets view content. The constructor maps the views and invalidateAll
 * schedules a pass, and executeBindings then only clears the dirty bits. A change callback on
 * local field 0, cast to SectionViewModel, can set bit 0x1, which makes hasPendingBindings report
 * true until the next pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

import app.viewmodel2.SectionViewModel;

public class DuplicateWarningBinding extends SingleLabelBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // The duplicateWarning view lands at index 1 of the bindings array, where the private
    // constructor reads it as the text view.
    viewIdMap.put(R.id.duplicateWarning, 1);
  }

  @NonNull
  private final LinearLayout root;

  private long dirtyFlags = -1;
  public DuplicateWarningBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root at 0 and the warning text at 1.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
  }
  private DuplicateWarningBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reserves one local field slot, which onFieldChange treats as a SectionViewModel.
    super(bindingComponent, root, 1
        , (MaterialTextView) bindings[1]
        );
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @SuppressWarnings("all")
  private boolean onWarningChanged(SectionViewModel item, int fieldId) {
    // Only field id 0 sets bit 0x1; any other id returns false.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
        return true;
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if(dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponentLayoutId) {
    switch (localFieldId) {
      case 0 :
      {
        return onWarningChanged(
              (SectionViewModel) variable, bindingComponentLayoutId);
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the bits is the whole pass, so hasPendingBindings reads false afterwards.
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
}
