/*
 * Binds a trip detail screen made up of an app bar, a toolbar, a user icon, name and time, a map
 * view, an expand button, a RecyclerView, and a comment bar holding a CommentView. Each of these
 * and the root LinearLayout at slot 0 is handed to the parent class, so this class keeps no view
 * field of its own. No data is bound, so rebinding just resets the dirty bit that invalidateAll
 * sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.CommentView;
import com.ixrivik.customeview.RiserUserIcon;

import org.maplibre.android.maps.MapView;

public class TripDetailBinding2 extends PostDetailBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.appbar, 1);
    viewIdMap.put(R.id.toolbar, 2);
    viewIdMap.put(R.id.trip_detail_user_icon, 3);
    viewIdMap.put(R.id.trip_detail_user_name, 4);
    viewIdMap.put(R.id.trip_detail_time, 5);
    viewIdMap.put(R.id.tripMapView, 6);
    viewIdMap.put(R.id.tripExpandView, 7);
    viewIdMap.put(R.id.tripRecyclerView, 8);
    viewIdMap.put(R.id.tripCommentBar, 9);
    viewIdMap.put(R.id.tripCommentView, 10);
  }

  private long dirtyFlags = -1;
  public TripDetailBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: the root at 0 and ten mapped IDs at 1 to 10.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewIdMap));
  }
  private TripDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Both LinearLayout arguments, the comment bar at slot 9 and the root at slot 0, share a type,
    // so swapping them here would not be caught by the casts.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[1]
        , (Toolbar) bindings[2]
        , (LinearLayout) bindings[9]
        , (CommentView) bindings[10]
        , (MaterialTextView) bindings[5]
        , (RiserUserIcon) bindings[3]
        , (MaterialTextView) bindings[4]
        , (FloatingActionButton) bindings[7]
        , (LinearLayout) bindings[0]
        , (MapView) bindings[6]
        , (RecyclerView) bindings[8]
        );
    // Clears the tag of the parent's footerLayout view once mapping is done.
    this.footerLayout.setTag(null);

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
