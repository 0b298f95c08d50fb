/*
 * Base binding for a layout that is driven by one click handler, held in a field marked @Bindable
 * for binding expressions.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import app.handlers.ItemHandlers;

public abstract class ClickHandlerBinding extends androidx.databinding.ViewDataBinding {

  @Bindable
  protected ItemHandlers.ClickHandler mClickHandler;

  protected ClickHandlerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The concrete binding implements this setter, and the parameter accepts null.
   */
  public abstract void setClickHandler(@Nullable ItemHandlers.ClickHandler clickHandler);
}
