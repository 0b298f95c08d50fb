/*
 * Binds an intro sheet layout with an image, header, divider, info text and two buttons.
 * mapBindings collects the root and seven id-mapped views into an eight-slot array. The private
 * constructor passes those views to a superclass whose constructor takes more views than this
 * layout has. As in the other bindings, a dirty flag set by invalidateAll and cleared by
 * executeBindings is the only binding state, since no variables are observed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class IntroSheetBinding extends DetailScreenBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Set to -1 so that hasPendingBindings is true before the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(R.id.introSheet, 1);
    sViewsWithIds.put(R.id.background, 2);
    sViewsWithIds.put(R.id.textViewHeader, 3);
    sViewsWithIds.put(R.id.divider, 4);
    sViewsWithIds.put(R.id.textViewInfo, 5);
    sViewsWithIds.put(R.id.buttonGo, 6);
    sViewsWithIds.put(R.id.buttonClose, 7);
  }

  public IntroSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Eight slots: the root at index 0 plus the seven ids registered in sViewsWithIds.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private IntroSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Ten of the superclass arguments are null because this layout has no views for them. Any
    // superclass field filled from those arguments has no view when this layout is used.
    super(bindingComponent, root, 0, (ShapeableImageView) bindings[2],
        (ImageView) bindings[7], (MaterialButton) bindings[6], null, null, null, null, null, (View) bindings[4], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[0], null, null, null, null, (MaterialTextView) bindings[3], (MaterialTextView) bindings[5], null);
    // bottomLayout is inherited and set from one of the arguments above; clearing its tag happens
    // only after mapBindings has read the tags.
    this.bottomLayout.setTag(null);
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
