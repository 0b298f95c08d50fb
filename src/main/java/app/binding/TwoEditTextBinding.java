/*
 * Abstract binding for two edit texts with a TripEditViewModel as its bound variable. Setting that
 * variable is left to a concrete subclass.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import app.viewmodel2.TripEditViewModel;

public abstract class TwoEditTextBinding extends androidx.databinding.ViewDataBinding {

  public final EditText firstEditText;

  public final EditText secondEditText;

  /**
   * Holds the view model given to setViewModel; null until it is set.
   */
  protected TripEditViewModel mViewModel;

  protected TwoEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText firstEditText, EditText secondEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
  }

  public abstract void setViewModel(
      TripEditViewModel viewModel);
}
