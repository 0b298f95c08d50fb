/*
 * Holds the views of a share screen: a background image, a page view with tabs and a text marked
 * sold. No data is bound, so the class maps the four views into slots, passes them to the
 * superclass, tags the root and schedules a pass that only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class TripShareBinding3 extends PagerTabsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  @NonNull

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is kept for the root ConstraintLayout; these ids take 1 to 4.
        sViewsWithIds.put(R.id.adapterBikeBg, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.trip_share_tab_layout, 3);
        sViewsWithIds.put(R.id.sold, 4);
    }

  public TripShareBinding3(DataBindingComponent bindingComponent,
      @NonNull View root) {
        // 5 slots are the root plus the four ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }


  private  TripShareBinding3(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
        // The id named recyclerView is cast to ViewPager2, so the layout must declare that type
        // under that id. The superclass order is background 1, pager 2, sold 4, tabs 3.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1], (ViewPager2) bindings[2], (MaterialTextView) bindings[4], (TabLayout) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a binding pass.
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
