/*
 * Abstract binding for a trip-share unit layout: an icon, title, subtitle and value text, and
 * three ItemTripShareUnitView entries, all held as public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.ItemTripShareUnitView;

public abstract class TripShareUnitsBinding extends androidx.databinding.ViewDataBinding {

  public final ImageView icon;

  public final MaterialTextView title;

  public final TextView subtitle;

  public final MaterialTextView value;

  public final ItemTripShareUnitView firstUnit;

  public final ItemTripShareUnitView secondUnit;

  public final ItemTripShareUnitView thirdUnit;

  /**
   * Stores each view positionally; the three unit views share a type, so their argument order
   * decides which field each lands in.
   */
  protected TripShareUnitsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, MaterialTextView title, TextView subtitle, MaterialTextView value,
      ItemTripShareUnitView firstUnit, ItemTripShareUnitView secondUnit,
      ItemTripShareUnitView thirdUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.value = value;
    this.firstUnit = firstUnit;
    this.secondUnit = secondUnit;
    this.thirdUnit = thirdUnit;
  }
}
