/*
 * Binds a layout whose root view is itself the FeedLikeView and hands that view to the parent
 * class as likeView. It has no observable fields, so onFieldChange always returns false.
 * executeBindings only clears the single dirty bit that invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.customeview.FeedLikeView;

public class FeedLikeBinding3 extends FeedLikeBinding2 {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap = null;

  private long dirtyFlags = -1;
  public FeedLikeBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot: index 0 is the root, which is the like view itself.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewIdMap));
  }
  private FeedLikeBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FeedLikeView) bindings[0]
        );
    // The plain tag is cleared before setRootTag below records this binding on the same view.
    this.likeView.setTag(null);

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
