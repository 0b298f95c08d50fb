/*
 * Concrete binding for a report screen: a LinearLayout root with a toolbar, a send button and a
 * FragmentContainerView. It maps four slots, forwards the three children to the superclass and
 * marks itself dirty once. executeBindings only clears that mark, because no view value is set by
 * an expression.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import com.ixrivik.R;

public class ReportPostingBinding2 extends FragmentContainerBinding2 {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  // views
  @NonNull
  private final LinearLayout rootLayout;

  static {
    includedLayouts = null;
    viewIds = new SparseIntArray();
    // The toolbar, send button and container sit at slots 1 to 3. The constructor passes them in
    // reverse, which is the superclass's parameter order.
    viewIds.put(R.id.toolbar, 1);
    viewIds.put(R.id.report_posting_send, 2);
    viewIds.put(R.id.report_posting_fragment_container, 3);
  }

  private long dirtyFlags = -1L;

  public ReportPostingBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
  }

  @SuppressLint("RestrictedApi")
  private ReportPostingBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FragmentContainerView) bindings[3],
        (MaterialButton) bindings[2], (Toolbar) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    // The root's layout tag is cleared first, and then setRootTag stores this binding on the root
    // view.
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * No local fields are observed (the constructor passes a count of 0), so every change report is
   * ignored.
   */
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
