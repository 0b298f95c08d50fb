/*
 * Holds the views of a friends screen: an app bar with toolbar, an empty state of icon and text, a
 * user name, a refreshable list and an invite button. No values are bound. Construction maps the
 * tree into nine slots, passes eight views to the superclass, tags the root and schedules one
 * pass, and executeBindings only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class FriendsBinding extends ListScreenBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  @NonNull

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run from 1 to 8, and slot 0 is kept for the root, which the constructor reads as a
        // ConstraintLayout.
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.followerUserName, 3);
        sViewsWithIds.put(R.id.followerEmptyIcon, 4);
        sViewsWithIds.put(R.id.followerEmptyText, 5);
        sViewsWithIds.put(R.id.friendsSwipeToRefresh, 6);
        sViewsWithIds.put(R.id.friendsnRecyclerView, 7);
        sViewsWithIds.put(R.id.followerFabInvite, 8);
    }

  public FriendsBinding(DataBindingComponent bindingComponent,
      @NonNull View root) {
        // 9 slots are the root plus the eight ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }


  private  FriendsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
        // Order the superclass expects: appbar 1, empty icon 4, empty text 5, invite button 8,
        // user name 3, swipe container 6, list 7, toolbar 2.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1], (AppCompatImageView) bindings[4], (MaterialTextView) bindings[5], (ExtendedFloatingActionButton) bindings[8], (MaterialTextView) bindings[3], (SwipeRefreshLayout) bindings[6], (RecyclerView) bindings[7], (Toolbar) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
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
        // Schedules the binding pass that hasPendingBindings waits on; it has nothing to bind, so
        // it only brings the flag back to 0.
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
