/*
 * Binds a layout with a handle, a header, a chip, and four sets of image, highlight overlay and
 * label for streets, terrain, dark and satellite to AbstractChipRowsBinding. mapBindings fills
 * sixteen slots from viewIds. The private constructor casts them and passes them in the superclass
 * order, keeping the root ConstraintLayout. A binding pass only clears dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.ixrivik.R;

public class MapStyleBinding extends AbstractChipRowsBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Fifteen ids take slots 1 to 15; each image id is followed by its highlight id, so streets is 3
   * and 4, terrain 5 and 6, dark 7 and 8, and satellite 9 and 10.
   */
  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.handle, 1);
    viewIds.put(R.id.header, 2);
    viewIds.put(R.id.imageViewStreets, 3);
    viewIds.put(R.id.imageViewStreetsHighlight, 4);
    viewIds.put(R.id.imageViewTerrain, 5);
    viewIds.put(R.id.imageViewTerrainHighlight, 6);
    viewIds.put(R.id.imageViewDark, 7);
    viewIds.put(R.id.imageViewDarkHighlight, 8);
    viewIds.put(R.id.imageViewSatellite, 9);
    viewIds.put(R.id.imageViewSatelliteHighlight, 10);
    viewIds.put(R.id.trip_detail_pro_chip, 11);
    viewIds.put(R.id.textViewStreets, 12);
    viewIds.put(R.id.textViewTerrain, 13);
    viewIds.put(R.id.textViewDark, 14);
    viewIds.put(R.id.textViewSatellite, 15);
  }

  // views
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;

  public MapStyleBinding(DataBindingComponent bindingComponent, View root) {
    // 16 covers the root at slot 0 plus the fifteen mapped views; the size must stay above the
    // largest slot, 15.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includedLayouts, viewIds));
  }

  private MapStyleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are not passed in order: dark (7, 8) and satellite (9, 10) come before streets (3, 4)
    // and terrain (5, 6), and the labels run 14, 15, 12, 13. Any change to the superclass
    // parameters must be matched here slot by slot.
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (TextView) bindings[2]
        , (ImageView) bindings[7]
        , (View) bindings[8]
        , (ImageView) bindings[9]
        , (View) bindings[10]
        , (ImageView) bindings[3]
        , (View) bindings[4]
        , (ImageView) bindings[5]
        , (View) bindings[6]
        , (TextView) bindings[14]
        , (TextView) bindings[15]
        , (TextView) bindings[12]
        , (TextView) bindings[13]
        , (Chip) bindings[11]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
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
