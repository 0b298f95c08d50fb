/*
 * Concrete binding for a LinearLayout screen with an app bar, a toolbar, a MapLibre MapView, an
 * image and a user icon. The constructor maps six slots, hands the five child views to the
 * superclass in its parameter order and schedules one bind. There are no observed fields, so the
 * dirty flag only records whether that bind has happened.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.ixrivik.R;
import com.ixrivik.customeview.RiserUserIcon;

import org.maplibre.android.maps.MapView;

public class LocationMapBinding extends MapAppBarBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  // views
  @NonNull
  private final LinearLayout rootLayout;

  static {
    includedLayouts = null;
    viewIds = new SparseIntArray();
    viewIds.put(R.id.appbar, 1);
    viewIds.put(R.id.toolbar, 2);
    // The slot numbers fix the constructor's casts: the map is slot 3, so bindings[3] is cast to
    // MapView. Changing a number here means changing the matching cast too.
    viewIds.put(R.id.detailLocationMap, 3);
    viewIds.put(R.id.detailLocGetaway, 4);
    viewIds.put(R.id.detailLocUserIcon, 5);
  }

  private long dirtyFlags = -1L;

  public LocationMapBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
  }

  @SuppressLint("RestrictedApi")
  private LocationMapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (ImageView) bindings[4],
        (RiserUserIcon) bindings[5], (MapView) bindings[3], (Toolbar) bindings[2]);
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root's layout tag, then stores this binding on the root view with setRootTag.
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
   * No view values are set here. Clearing the flag is the whole bind, after which
   * hasPendingBindings returns false.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
