/*
 * Binds a navigation button group. The root LinearLayout stays here, while the distance, duration
 * and climb text views, the start button and an inner linear group go to the parent class.
 * mapBindings places each ID-mapped view at its slot, and the private constructor hands the views
 * over in the parent's parameter order, which differs from slot order. Rebinding carries no data
 * and only resets the one dirty bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixrivik.R;

public class NavigationButtonsBinding extends InfoPanelBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.tracking_button_group_navigation, 1);
    viewIdMap.put(R.id.navigation_button_group_distance, 2);
    viewIdMap.put(R.id.navigation_button_group_duration, 3);
    viewIdMap.put(R.id.navigation_button_group_climb, 4);
    viewIdMap.put(R.id.navigation_button_group_start, 5);
  }

  @NonNull
  private final LinearLayout navigationGroup;

  private long dirtyFlags = -1;
  public NavigationButtonsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root at 0 plus the five mapped IDs at 1 to 5.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIdMap));
  }
  private NavigationButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order is climb (4), distance (2), duration (3), start button (5) and then the group
    // at slot 1; changing slots here without matching the parent's parameters would hand the
    // parent the wrong views.
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (MaterialButton) bindings[5]
        , (LinearLayout) bindings[1]
        );
    this.navigationGroup = (LinearLayout) bindings[0];
    this.navigationGroup.setTag(null);

    setRootTag(root);
    // Sets bit 0x1 and schedules the first pass, which clears it.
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
