/*
 * Holds the views of a row with a colour icon and three text views. No data is bound to them, so
 * the class only wires up views and tracks whether a binding pass is pending. The public
 * constructor maps the inflated tree into an array. The private constructor passes four of those
 * views to the superclass, tags the root and schedules a first pass. executeBindings then only
 * clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class BikeStatsItemBinding extends SummaryBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  @NonNull

  private final LinearLayoutCompat rootLayout;

  /**
   * Starts with every bit set, so hasPendingBindings reports true until the first executeBindings
   * resets it to zero.
   */
  private long mDirtyFlags = -1L;

  static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.colorIcon, 1);
        sViewsWithIds.put(R.id.year, 2);
        sViewsWithIds.put(R.id.distance, 3);
        sViewsWithIds.put(R.id.trips, 4);
    }

  public BikeStatsItemBinding(DataBindingComponent bindingComponent,
      @NonNull View root) {
        // Asks for 5 slots: index 0 for the root and one slot for each of the four ids mapped
        // above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }


  private  BikeStatsItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
        // The superclass takes indices 1, 3, 4, 2 in that order, which is colorIcon, distance,
        // trips, year; a wrong index here gives a mismatched view or a ClassCastException.
        super(bindingComponent, root, 0
            , (View) bindings[1], (MaterialTextView) bindings[3], (MaterialTextView) bindings[4], (MaterialTextView) bindings[2]);
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        // Clears the tag that mapBindings used to find the root, so the tag stays free for other
        // uses.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
