/*
 * Binds a profile photo block laid out in a ConstraintLayout, which holds a header text, eight
 * image views, a constraint barrier and a show-more button. Each of these is found by ID and
 * passed to the parent class, and only the root stays in this class. invalidateAll sets bit 0x1
 * and executeBindings clears it, with no views updated.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class ProfilePhotosBinding2 extends TripSummaryBinding2 {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // The header takes slot 1, the eight images take slots 2 to 9 in order, the barrier takes 10
    // and the button takes 11.
    viewIdMap.put(R.id.item_profile_photo_tv_header, 1);
    viewIdMap.put(R.id.item_profile_photo_iv_1, 2);
    viewIdMap.put(R.id.item_profile_photo_iv_2, 3);
    viewIdMap.put(R.id.item_profile_photo_iv_3, 4);
    viewIdMap.put(R.id.item_profile_photo_iv_4, 5);
    viewIdMap.put(R.id.item_profile_photo_iv_5, 6);
    viewIdMap.put(R.id.item_profile_photo_iv_6, 7);
    viewIdMap.put(R.id.item_profile_photo_iv_7, 8);
    viewIdMap.put(R.id.item_profile_photo_iv_8, 9);
    viewIdMap.put(R.id.item_profile_photo_barrier, 10);
    viewIdMap.put(R.id.item_profile_photo_btn_show_more, 11);
  }

  @NonNull
  private final ConstraintLayout root;

  private long dirtyFlags = -1;
  public ProfilePhotosBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Twelve slots: the root at 0 plus eleven mapped IDs at 1 to 11.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewIdMap));
  }
  private ProfilePhotosBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent takes the barrier and button first, then images 1 to 8, then the header last, so
    // the slots are passed out of numeric order; a new image must be added both to viewIdMap and
    // to this argument list at the matching position.
    super(bindingComponent, root, 0
        , (Barrier) bindings[10]
        , (MaterialButton) bindings[11]
        , (AppCompatImageView) bindings[2]
        , (AppCompatImageView) bindings[3]
        , (AppCompatImageView) bindings[4]
        , (AppCompatImageView) bindings[5]
        , (AppCompatImageView) bindings[6]
        , (AppCompatImageView) bindings[7]
        , (AppCompatImageView) bindings[8]
        , (AppCompatImageView) bindings[9]
        , (MaterialTextView) bindings[1]
        );
    // Slot 0 holds the root, which no ID in viewIdMap maps to.
    this.root = (ConstraintLayout) bindings[0];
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
