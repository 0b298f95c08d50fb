/*
 * Binds a frame holding an empty-state view and a RecyclerView inside a SwipeRefreshLayout to
 * AbstractListBinding. mapBindings fills four slots from viewIds. The private constructor passes
 * slots 1, 3 and 2 on in the superclass order and keeps slot 0 as the root frame. The dirty flag
 * is set by invalidateAll, read by hasPendingBindings and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixrivik.R;
import com.ixrivik.customeview.EmptyView;

/**
 * Binding for the jalvenor trip list. It has no variables, so executing only resets the dirty
 * state.
 */
public class JalvenorTripBinding extends AbstractListBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.jalvenorTripEmptyView, 1);
    viewIds.put(R.id.jalvenorTripSwipeLayout, 2);
    viewIds.put(R.id.jalvenorTripRecyclerView, 3);
  }

  // views
  private final FrameLayout rootLayout;

  private long dirtyFlags = -1;

  public JalvenorTripBinding(DataBindingComponent bindingComponent, View root) {
    // Size 4: the three ids occupy slots 1 to 3 and slot 0 holds the root FrameLayout.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
  }

  private JalvenorTripBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (EmptyView) bindings[1]
        , (RecyclerView) bindings[3]
        , (SwipeRefreshLayout) bindings[2]
        );
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Runs last, after every field is assigned, so the first rebind it requests sees a fully built
    // binding.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false tells the base class that no observed value change needs a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
