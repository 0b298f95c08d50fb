/*
 * Wraps a screen with an app bar, a toolbar and a participants RecyclerView under a root
 * LinearLayout, and passes those three views to its parent class. The view ID map fixes each
 * view's slot in the array that mapBindings fills, and the private constructor casts by those
 * slots. There is no observable data: the constructor's invalidateAll sets bit 0x1, and
 * executeBindings clears it without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.ixrivik.R;

public class GetawayParticipantsBinding extends AppBarListBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // Indices 1 to 3 must match the casts in the private constructor; index 0 is left for the
    // root.
    viewIdMap.put(R.id.appbar, 1);
    viewIdMap.put(R.id.toolbar, 2);
    viewIdMap.put(R.id.getawayParticipantsRecyclerView, 3);
  }

  @NonNull
  private final LinearLayout root;

  private long dirtyFlags = -1;
  public GetawayParticipantsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 4 is one more than the highest mapped index, 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
  }
  private GetawayParticipantsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local field slots, so no observable is ever registered and onFieldChange has nothing to
    // route.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[1]
        , (RecyclerView) bindings[3]
        , (Toolbar) bindings[2]
        );
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);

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
