/*
 * Abstract binding that exposes one ComposeView from its layout; the protected constructor sets it
 * once for a concrete subclass.
 */
package app.binding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class ComposeHostBinding extends ViewDataBinding {

  public final ComposeView composeView;

  protected ComposeHostBinding(Object component, View root, int localFieldCount,
      ComposeView composeView) {
    super(component, root, localFieldCount);
    this.composeView = composeView;
  }
}
