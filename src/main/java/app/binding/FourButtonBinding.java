/*
 * Abstract binding holding four buttons from a layout. A concrete subclass passes them to the
 * protected constructor in first-to-fourth order, and that order decides which view each public
 * field names.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class FourButtonBinding extends ViewDataBinding {

  public final MaterialButton first;

  public final MaterialButton second;

  public final MaterialButton third;

  public final MaterialButton fourth;

  protected FourButtonBinding(Object component, View root, int localFieldCount,
      MaterialButton first, MaterialButton second, MaterialButton third, MaterialButton fourth) {
    super(component, root, localFieldCount);
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }
}
