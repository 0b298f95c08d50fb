/*
 * Abstract binding exposing a like control and a count text as public final fields, set once by a
 * subclass through the protected constructor.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.SimpleLikeView;

public abstract class LikeBinding extends ViewDataBinding {
  // views
  public final SimpleLikeView likeView;
  public final MaterialTextView countText;
  protected LikeBinding(Object bindingComponent, View root, int localFieldCount,
      SimpleLikeView likeView, MaterialTextView countText) {
    super(bindingComponent, root, localFieldCount);
    this.likeView = likeView;
    this.countText = countText;
  }
}
