/*
 * Binds a two-line block in a LinearLayoutCompat made up of a value text and a description text,
 * both passed to the parent class. Only the container stays in this class. invalidateAll sets bit
 * 0x1 and executeBindings clears it without writing any text.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class ValueDescriptionBinding extends TwoLabelBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // value takes slot 1 and description takes slot 2.
    viewIdMap.put(R.id.value, 1);
    viewIdMap.put(R.id.description, 2);
  }

  @NonNull
  private final LinearLayoutCompat container;

  private long dirtyFlags = -1;
  public ValueDescriptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the container at 0 plus the two mapped IDs.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
  }
  private ValueDescriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The description (slot 2) is passed before the value (slot 1), following the parent's
    // parameter order; since both are MaterialTextView, swapping them would put each text in the
    // other's field without any cast error.
    super(bindingComponent, root, 0
        , (MaterialTextView) bindings[2]
        , (MaterialTextView) bindings[1]
        );
    this.container = (LinearLayoutCompat) bindings[0];
    this.container.setTag(null);

    setRootTag(root);
    invalidateAll();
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponentLayoutId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
}
