/*
 * Abstract binding that exposes a guideline, an image, and title and subtitle texts as public
 * final fields. A subclass fills them once through the protected constructor, which also forwards
 * the local field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class GuidelineBinding extends ViewDataBinding {
  // views
  public final Guideline guideline;
  public final ImageView imageView;
  public final TextView titleText;
  public final TextView subtitleText;
  protected GuidelineBinding(Object bindingComponent, View root, int localFieldCount,
      Guideline guideline, ImageView imageView, TextView titleText, TextView subtitleText) {
    super(bindingComponent, root, localFieldCount);
    this.guideline = guideline;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
