/*
 * Holds a background image, a route image, a title and three unit views (climb, distance,
 * duration) of one trip share layout as public final fields over the data binding base class.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixrivik.customeview.ItemTripShareUnitView;

public abstract class AbstractTripShareBinding extends ViewDataBinding {
    public final ImageView backgroundView;
    public final ImageView routeView;
    public final TextView titleView;
    public final ItemTripShareUnitView climbUnitView;
    public final ItemTripShareUnitView distanceUnitView;
    public final ItemTripShareUnitView durationUnitView;

    /**
     * Both image views and all three unit views share types, so only argument order keeps each
     * field on its view; the unit views come as climb, distance, duration.
     */
    protected AbstractTripShareBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView _backgroundView, ImageView _routeView, TextView _titleView, ItemTripShareUnitView _climbUnitView, ItemTripShareUnitView _distanceUnitView, ItemTripShareUnitView _durationUnitView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundView = _backgroundView;
        this.routeView = _routeView;
        this.titleView = _titleView;
        this.climbUnitView = _climbUnitView;
        this.distanceUnitView = _distanceUnitView;
        this.durationUnitView = _durationUnitView;
    }
}
