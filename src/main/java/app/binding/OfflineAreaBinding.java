/*
 * Binds the offline-area screen: a toolbar, a map view, an area-picker overlay and a hint text
 * under a root LinearLayout. mapBindings fills a five-slot array using the ids in sViewsWithIds.
 * The private constructor passes slots 4 to 1 to the superclass and keeps slot 0 as the root. Only
 * a dirty flag is maintained. invalidateAll sets it and schedules a rebind, executeBindings clears
 * it, and onFieldChange ignores every change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixrivik.R;
import com.ixrivik.map.offline.AreaPicker;

import org.maplibre.android.maps.MapView;

public class OfflineAreaBinding extends AreaPickerBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Root view from slot 0, held here because the superclass takes only the four child views.
   */
  private final LinearLayout mboundView0;

  /**
   * -1 marks everything dirty until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.detailLocationMap, 2);
    sViewsWithIds.put(R.id.areaOverlay, 3);
    sViewsWithIds.put(R.id.areaHint, 4);
  }

  public OfflineAreaBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Five slots: the root at index 0 and the four ids from the static block at 1 to 4.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private OfflineAreaBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots go in reverse index order: hint (4), overlay (3), map (2), toolbar (1). Any edit must
    // keep this in line with the superclass parameter order.
    super(bindingComponent, root, 0, (TextView) bindings[4], (AreaPicker) bindings[3], (MapView) bindings[2], (Toolbar) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Root tag cleared after mapBindings has read the tags.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if(mDirtyFlags != 0)
        return true;
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
      mDirtyFlags = 0x0L;
    }
  }
}
