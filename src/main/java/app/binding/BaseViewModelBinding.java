/*
 * Abstract data binding base that declares a protected RouteSummary field and a setViewModel
 * method, which subclasses implement to supply it.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.route.Routes.RouteSummary;

public abstract class BaseViewModelBinding extends ViewDataBinding {
  protected BaseViewModelBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
  public abstract void setViewModel(RouteSummary viewModel);

  protected RouteSummary viewModel;
}
