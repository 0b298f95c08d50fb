/*
 * Holds the views of a share card: a background image, a logo, a title and duration and distance
 * values with their headers. No values are bound, so the class maps the views, hands them to the
 * superclass, tags the root and schedules a pass that only clears its dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;

public class MapShareBinding extends StatusRowsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  @NonNull

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is kept for the root ConstraintLayout; the seven ids take 1 to 7.
        sViewsWithIds.put(R.id.item_share_iv_background, 1);
        sViewsWithIds.put(R.id.mapShareLogo, 2);
        sViewsWithIds.put(R.id.mapShareTitle, 3);
        sViewsWithIds.put(R.id.mapShareDurationHeader, 4);
        sViewsWithIds.put(R.id.mapShareDuration, 5);
        sViewsWithIds.put(R.id.mapShareDistanceHeader, 6);
        sViewsWithIds.put(R.id.mapShareDistance, 7);
    }

  public MapShareBinding(DataBindingComponent bindingComponent,
      @NonNull View root) {
        // 8 slots are the root plus the seven ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }


  private  MapShareBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
        // Order for the superclass: background 1, distance 7, distance header 6, duration 5,
        // duration header 4, logo 2, title 3. Five of these are TextViews, so a wrong index
        // compiles and shows text in the wrong place.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[4], (ImageView) bindings[2], (TextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and requests a binding pass.
        invalidateAll();
    }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

  @Override
  public void invalidateAll() {
      synchronized(this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

  @Override
  protected void executeBindings() {
      synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
