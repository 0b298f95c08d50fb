/*
 * Abstract binding for a toolbar screen with two edit texts in an app bar, each kept as a public
 * final field.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarEditTextBinding extends androidx.databinding.ViewDataBinding {

  public final AppBarLayout appBar;

  public final EditText firstEditText;

  public final EditText secondEditText;

  public final Toolbar toolbar;

  /**
   * The two EditText parameters share a type, so passing them in the wrong order still compiles
   * but swaps the fields.
   */
  protected ToolbarEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, EditText firstEditText, EditText secondEditText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.toolbar = toolbar;
  }
}
