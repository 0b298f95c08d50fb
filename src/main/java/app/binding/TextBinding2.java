/*
 * Abstract binding holding one TextView as a public final field and a protected TripStatsViewModel
 * field; it declares no setter for that field.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.viewmodel2.TripStatsViewModel;

public abstract class TextBinding2 extends ViewDataBinding {
  // views
  public final TextView textView;
  // variables
  protected TripStatsViewModel viewModel;
  protected TextBinding2(Object bindingComponent, View root, int localFieldCount,
      TextView textView) {
    super(bindingComponent, root, localFieldCount);
    this.textView = textView;
  }
}
