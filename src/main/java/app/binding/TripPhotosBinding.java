/*
 * Binds a trip photos card. The title and date text, an open-trip button and a photo RecyclerView
 * go to the parent class, and the MaterialCardView root stays here. No observable fields are
 * registered, so rebinding only clears the dirty bit that invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class TripPhotosBinding extends ListWithActionsBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.item_trip_photos_title, 1);
    viewIdMap.put(R.id.item_trip_photos_date, 2);
    viewIdMap.put(R.id.item_trip_btn_open_trip, 3);
    viewIdMap.put(R.id.item_trip_photos_recyclerview, 4);
  }

  @NonNull
  private final MaterialCardView card;

  private long dirtyFlags = -1;
  public TripPhotosBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the card root at 0 and the four mapped IDs at 1 to 4.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
  }
  private TripPhotosBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Views are passed as button (3), date (2), list (4) and title (1), following the parent's
    // parameter order; the two MaterialTextView slots share a type, so swapping them would go
    // unnoticed by the casts.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[3]
        , (MaterialTextView) bindings[2]
        , (RecyclerView) bindings[4]
        , (MaterialTextView) bindings[1]
        );
    this.card = (MaterialCardView) bindings[0];
    this.card.setTag(null);

    setRootTag(root);
    // Sets bit 0x1 and schedules the first pass, which clears it.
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
