/*
 * Binds a grid of four trip photos inside a root ConstraintLayout. mapBindings places the four
 * photo ids at slots 1 to 4. The private constructor passes them to the superclass in a fixed,
 * non-sequential order and keeps the root here. A dirty flag set by invalidateAll and cleared by
 * executeBindings is the only binding state, since nothing is observed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrivik.R;

public class UserTripOverviewPhotosBinding extends IconGridBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Root view from slot 0; the superclass receives only the four photos.
   */
  private final ConstraintLayout mboundView0;

  /**
   * Starts at -1 so that hasPendingBindings is true until executeBindings first runs.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(R.id.userTripOverviewPhotoOne, 1);
    sViewsWithIds.put(R.id.userTripOverviewPhotoTwo, 2);
    sViewsWithIds.put(R.id.userTripOverviewPhotoThree, 3);
    sViewsWithIds.put(R.id.userTripOverviewPhotoFour, 4);
  }

  public UserTripOverviewPhotosBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Five slots: the root and photos one to four.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private UserTripOverviewPhotosBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Photos go as slot 4 (four), 1 (one), 3 (three), 2 (two); all are AppCompatImageView, so a
    // reordering would still compile but assign the wrong image to each field.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[2]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Root tag cleared once mapBindings has finished reading tags.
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
