/*
 * Connects a card layout holding a title, a note and a RecyclerView to the view fields of
 * AbstractRecyclerBinding. The public constructor has ViewDataBinding.mapBindings walk the
 * inflated tree and fill a four-slot array by viewIds. It then hands the array to the private
 * constructor, which forwards three views and keeps the root card. One dirty flag is set by
 * invalidateAll, reported by hasPendingBindings and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class AchievementCollectionBinding extends AbstractRecyclerBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Maps each child view id to its slot in the bindings array; slot 0 is kept for the root, so the
   * three ids take slots 1 to 3.
   */
  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.item_achievement_collection_tv_title, 1);
    viewIds.put(R.id.item_achievement_collection_tv_note, 2);
    viewIds.put(R.id.item_achievement_collection_gv_achievement, 3);
  }

  // views
  private final MaterialCardView rootLayout;

  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 1, and
   * executeBindings drops it to 0.
   */
  private long dirtyFlags = -1;

  public AchievementCollectionBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
  }

  private AchievementCollectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[3]
        , (MaterialTextView) bindings[2]
        , (MaterialTextView) bindings[1]
        );
    this.rootLayout = (MaterialCardView) bindings[0];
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
