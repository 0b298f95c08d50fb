/*
 * Concrete binding for a LinearLayout with a user status icon and a name TextView. The constructor
 * maps three slots, passes both children to the superclass, clears the root's layout tag, stores
 * this binding on the root and schedules one bind. There are no observed fields or expressions, so
 * dirtyFlags only tells whether that bind is still pending.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;
import com.ixrivik.customeview.RiserUserStatusIcon;

public class UserIconWithNameBinding extends UserStatusBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  // views
  @NonNull
  private final LinearLayout rootLayout;

  static {
    includedLayouts = null;
    viewIds = new SparseIntArray();
    viewIds.put(R.id.userIconWithNameImage, 1);
    viewIds.put(R.id.userIconWithNameName, 2);
  }

  private long dirtyFlags = -1L;

  public UserIconWithNameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
  }

  @SuppressLint("RestrictedApi")
  private UserIconWithNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 holds the status icon and slot 2 the name text, matching the slots given in viewIds.
    super(bindingComponent, root, 0, (RiserUserStatusIcon) bindings[1], (TextView) bindings[2]);
    this.rootLayout = (LinearLayout) bindings[0];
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

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Nothing is written to the views here; the method only clears the pending bit that
   * invalidateAll set.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
