/*
 * Abstract binding for sheet content made of an action button, a divider, leading and trailing
 * icons and three text views. The views are kept as public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class SheetContentBinding extends androidx.databinding.ViewDataBinding {

  public final MaterialButton actionButton;

  public final View divider;

  public final ImageView leadingIcon;

  public final ImageView trailingIcon;

  public final MaterialTextView titleText;

  public final MaterialTextView subtitleText;

  public final MaterialTextView detailText;

  /**
   * Stores the given views unchanged; a layout without one of them would pass null, and that field
   * stays null because it is final.
   */
  protected SheetContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, View divider, ImageView leadingIcon, ImageView trailingIcon,
      MaterialTextView titleText, MaterialTextView subtitleText, MaterialTextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.divider = divider;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }
}
