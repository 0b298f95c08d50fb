/*
 * Abstract binding that declares no views, only a protected ItemModel field and a setViewModel
 * method that subclasses implement to supply it.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.viewmodel2.ItemModel;

public abstract class ProfileBaseBinding extends ViewDataBinding {
  protected ProfileBaseBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
  public abstract void setViewModel(ItemModel viewModel);

  protected ItemModel viewModel;
}
