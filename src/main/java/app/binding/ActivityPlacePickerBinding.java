package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixrivik.R;
import org.maplibre.android.maps.MapView;

/**
 * Binding of the place picker: map, search field with its loading and clear views, and the
 * confirm button. Nothing is bound to data.
 */
public class ActivityPlacePickerBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewIds;

  static {
    // Index 0 is the root, the six ids take 1 to 6.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.placePickerMap, 1);
    viewIds.put(R.id.placePickerSearchContainer, 2);
    viewIds.put(R.id.placePickerSearch, 3);
    viewIds.put(R.id.placePickerLoading, 4);
    viewIds.put(R.id.placePickerClear, 5);
    viewIds.put(R.id.placePickerSuccess, 6);
  }

  public final MapView placePickerMap;
  public final LinearLayout placePickerSearchContainer;
  public final AutoCompleteTextView placePickerSearch;
  public final ProgressBar placePickerLoading;
  public final ImageView placePickerClear;
  public final FloatingActionButton placePickerSuccess;
  private final FrameLayout rootLayout;
  private long dirtyFlags = -1L;

  public ActivityPlacePickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
  }

  private ActivityPlacePickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.placePickerMap = (MapView) bindings[1];
    this.placePickerSearchContainer = (LinearLayout) bindings[2];
    this.placePickerSearch = (AutoCompleteTextView) bindings[3];
    this.placePickerLoading = (ProgressBar) bindings[4];
    this.placePickerClear = (ImageView) bindings[5];
    this.placePickerSuccess = (FloatingActionButton) bindings[6];
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
}
