/*
 * Binds a layout with an app bar, toolbar, tab layout, image ViewPager2, progress bar, a share
 * label and a row of share icons to the view fields of AbstractTabsBinding. mapBindings fills an
 * eight-slot array from viewIds. The private constructor casts each slot and passes them on in the
 * superclass's parameter order, keeping the root ConstraintLayout here. With no observed fields, a
 * binding pass only toggles dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixrivik.R;

public class BikeShareBinding extends AbstractTabsBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * The seven ids fill slots 1 to 7, so mapBindings is called with 8 to make slot 7, the highest,
   * fit.
   */
  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.appbar, 1);
    viewIds.put(R.id.toolbar, 2);
    viewIds.put(R.id.bike_share_tab_layout, 3);
    viewIds.put(R.id.bike_share_vp_images, 4);
    viewIds.put(R.id.progressBar, 5);
    viewIds.put(R.id.bike_share_tv_share_via, 6);
    viewIds.put(R.id.bike_share_ll_share_icons, 7);
  }

  // views
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;

  public BikeShareBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIds));
  }

  private BikeShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order, so each cast must match the
    // view type in the layout or construction fails with a ClassCastException.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[1]
        , (LinearLayoutCompat) bindings[7]
        , (TabLayout) bindings[3]
        , (TextView) bindings[6]
        , (ViewPager2) bindings[4]
        , (ProgressBar) bindings[5]
        , (Toolbar) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the tag the layout carried for data binding before setRootTag records this binding on
    // the root view, where it can later be looked up from the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
