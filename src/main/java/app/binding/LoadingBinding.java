/*
 * Abstract binding for a loading layout with a title, two LinearLayoutCompat containers, a
 * circular progress indicator, a subtitle, an action button and footer text. A subclass passes all
 * seven views once through the protected constructor, and screen code then shows or hides them
 * through the public final fields.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public abstract class LoadingBinding extends ViewDataBinding {
  // views
  public final MaterialTextView titleText;
  public final LinearLayoutCompat infoLayout;
  public final CircularProgressIndicator progressIndicator;
  public final LinearLayoutCompat buttonLayout;
  public final MaterialTextView subtitleText;
  public final MaterialButton actionButton;
  public final MaterialTextView footerText;
  protected LoadingBinding(Object bindingComponent, View root, int localFieldCount,
      MaterialTextView titleText, LinearLayoutCompat infoLayout,
      CircularProgressIndicator progressIndicator, LinearLayoutCompat buttonLayout,
      MaterialTextView subtitleText, MaterialButton actionButton, MaterialTextView footerText) {
    // Three arguments share the MaterialTextView type, so swapping titleText, subtitleText and
    // footerText still compiles but fills the wrong fields.
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
    this.infoLayout = infoLayout;
    this.progressIndicator = progressIndicator;
    this.buttonLayout = buttonLayout;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
    this.footerText = footerText;
  }
}
