/*
 * Binds a web layout with a WebView inside a SwipeRefreshLayout and an offline group of image,
 * text and hint to WebFragmentBinding. Unlike the other concrete bindings here, it declares no
 * root field. The root ConstraintLayout from slot 0 goes to the superclass, and the rootLayout
 * used in the constructor is inherited. A binding pass only clears dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixrivik.R;

public class WebViewBinding extends WebFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.refresh_view, 1);
    viewIds.put(R.id.web_view, 2);
    viewIds.put(R.id.web_image_view_offline, 3);
    viewIds.put(R.id.web_text_view_offline, 4);
    viewIds.put(R.id.web_text_view_offline_hint, 5);
    viewIds.put(R.id.web_grpup_offline, 6);
  }

  private long dirtyFlags = -1;

  public WebViewBinding(DataBindingComponent bindingComponent, View root) {
    // Size 7: six ids in slots 1 to 6 plus the root at slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
  }

  private WebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root, is passed as the second argument, between the refresh layout and the
    // offline group.
    super(bindingComponent, root, 0
        , (SwipeRefreshLayout) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (Group) bindings[6]
        , (ImageView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (WebView) bindings[2]
        );
    // Relies on the superclass constructor having assigned rootLayout, since this class never sets
    // it.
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
