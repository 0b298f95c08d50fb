/*
 * Holds the four views of a button layout with an icon, a title and a subtitle, for a concrete
 * binding subclass to fill. The constructor passes the binding component, root and local field
 * count to ViewDataBinding and stores each view reference once.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonTextsBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageFilterView icon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  protected ButtonTextsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, ImageFilterView icon, AppCompatTextView titleText,
      AppCompatTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
