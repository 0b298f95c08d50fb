/*
 * Binds a photo viewer screen whose root FrameLayout holds a PhotoViewPager and a toolbar, and
 * passes both to the parent class. No data is bound here. hasPendingBindings is therefore true
 * only between invalidateAll, which sets bit 0x1, and the executeBindings pass that clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;
import com.ixrivik.customeview.PhotoViewPager;

public class PhotoViewerBinding extends PhotoPagerBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.photoViewerViewpager, 1);
    viewIdMap.put(R.id.toolbar, 2);
  }

  @NonNull
  private final FrameLayout root;

  private long dirtyFlags = -1;
  public PhotoViewerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root at 0, the pager at 1 and the toolbar at 2, matching viewIdMap.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
  }
  private PhotoViewerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No local field slots, so onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (PhotoViewPager) bindings[1]
        , (Toolbar) bindings[2]
        );
    this.root = (FrameLayout) bindings[0];
    this.root.setTag(null);

    setRootTag(root);
    // Schedules the first pass; until it runs, hasPendingBindings returns true.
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
