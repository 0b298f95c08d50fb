/*
 * Abstract binding for a screen with three buttons, a progress indicator, an image and title and
 * subtitle texts. The view references are kept as public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.ixrivik.customeview.IntroProgressIndicatorView;

public abstract class ProgressButtonsBinding extends androidx.databinding.ViewDataBinding {

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final MaterialButton closeButton;

  public final IntroProgressIndicatorView progressView;

  public final ImageView image;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  /**
   * Each reference is set once here; because the fields are final, a binding stays tied to the
   * views it was created with, and a null argument leaves that field null for good.
   */
  protected ProgressButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton primaryButton, MaterialButton secondaryButton, MaterialButton closeButton,
      IntroProgressIndicatorView progressView, ImageView image, AppCompatTextView titleText,
      AppCompatTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.closeButton = closeButton;
    this.progressView = progressView;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
