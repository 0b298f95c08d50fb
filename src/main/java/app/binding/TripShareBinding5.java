/*
 * Abstract base holding public final references to a trip share layout's icon, its title, subtitle
 * and footer texts, and three ItemTripShareUnitView entries. A subclass finds the views and passes
 * them in. The constructor stores them in parameter order and hands the binding component, root
 * and local field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.customeview.ItemTripShareUnitView;

public abstract class TripShareBinding5 extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ItemTripShareUnitView firstShareUnit;

  @NonNull
  public final ItemTripShareUnitView secondShareUnit;

  @NonNull
  public final ItemTripShareUnitView thirdShareUnit;

  protected TripShareBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView titleText, TextView subtitleText, TextView footerText,
      ItemTripShareUnitView firstShareUnit, ItemTripShareUnitView secondShareUnit,
      ItemTripShareUnitView thirdShareUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.firstShareUnit = firstShareUnit;
    this.secondShareUnit = secondShareUnit;
    this.thirdShareUnit = thirdShareUnit;
  }
}
