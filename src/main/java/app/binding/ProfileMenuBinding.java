/*
 * Binds the profile menu: followers, following and two further rows inside a root
 * ConstraintLayout. The followers and following rows each carry a count text. The public
 * constructor maps the six ids to slots 1 to 6 through mapBindings. The private constructor casts
 * the rows and texts for the superclass and keeps the root here. A dirty flag is the only binding
 * state: it is set by invalidateAll, cleared by executeBindings, and onFieldChange never reports a
 * change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class ProfileMenuBinding extends OptionsGridBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Root view from slot 0, not passed to the superclass.
   */
  private final ConstraintLayout mboundView0;

  /**
   * Initialised to -1 so a rebind is pending before the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(R.id.item_profile_menu_ll_followers, 1);
    sViewsWithIds.put(R.id.item_profile_menu_tv_followers_count, 2);
    sViewsWithIds.put(R.id.item_profile_menu_ll_following, 3);
    sViewsWithIds.put(R.id.item_profile_menu_tv_following_count, 4);
    sViewsWithIds.put(R.id.item_profile_menu_ll_jalvenor, 5);
    sViewsWithIds.put(R.id.item_profile_menu_ll_garage, 6);
  }

  public ProfileMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Seven slots: the root plus the six ids registered above.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ProfileMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Rows come first, then counts, and out of index order: slot 6 (garage) precedes slot 5
    // (jalvenor). The texts are slot 2 (followers count) then slot 4 (following count).
    super(bindingComponent, root, 0, (LinearLayoutCompat) bindings[1], (LinearLayoutCompat) bindings[3], (LinearLayoutCompat) bindings[6], (LinearLayoutCompat) bindings[5], (MaterialTextView) bindings[2], (MaterialTextView) bindings[4]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Root tag cleared after mapBindings has read it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if(mDirtyFlags != 0)
        return true;
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
      mDirtyFlags = 0x0L;
    }
  }
}
