/*
 * Exposes the views of a ride map screen and declares a GetawayItemViewModel variable. The views
 * are a MapLibre MapView, two MaterialButtons, an icon, a RiserUserIcon, several plain Views and a
 * set of TextViews for ride figures. The constructor only assigns the views. The view model
 * reaches the binding through setRideViewModel, which concrete subclasses implement, and the
 * protected mRideViewModel field is declared for them to hold it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.ixrivik.customeview.RiserUserIcon;

import viewmodel.GetawayItemViewModel;

public abstract class MapScreenBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final MaterialButton primaryButton;
    public final ImageView iconImage;
    public final MaterialButton secondaryButton;
    public final TextView headerText;
    public final View overlayView;
    public final View dividerView;
    public final View anchorView;
    /**
     * This class only stores the MapView reference. It makes none of the lifecycle calls that
     * MapLibre expects the MapView's host to forward.
     */
    public final org.maplibre.android.maps.MapView mapView;
    public final TextView distanceText;
    public final TextView durationText;
    public final TextView speedText;
    public final RiserUserIcon userIcon;
    public final TextView altitudeText;
    public final LinearLayout infoLayout;
    public final TextView climbText;
    public final TextView paceText;
    public final TextView heartRateText;
    public final TextView cadenceText;
    public final TextView powerText;
    public final TextView caloriesText;
    // variables
    protected GetawayItemViewModel mRideViewModel;

    /**
     * Twenty views arrive in a fixed order that matches the field list. Most are TextViews, so two
     * swapped arguments, such as distanceText and durationText, would compile and show each value
     * in the other's place.
     */
    protected MapScreenBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.button.MaterialButton primaryButton
        , android.widget.ImageView iconImage
        , com.google.android.material.button.MaterialButton secondaryButton
        , android.widget.TextView headerText
        , View overlayView
        , View dividerView
        , View anchorView
        , org.maplibre.android.maps.MapView mapView
        , android.widget.TextView distanceText
        , android.widget.TextView durationText
        , android.widget.TextView speedText
        , com.ixrivik.customeview.RiserUserIcon userIcon
        , android.widget.TextView altitudeText
        , android.widget.LinearLayout infoLayout
        , android.widget.TextView climbText
        , android.widget.TextView paceText
        , android.widget.TextView heartRateText
        , android.widget.TextView cadenceText
        , android.widget.TextView powerText
        , android.widget.TextView caloriesText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.iconImage = iconImage;
        this.secondaryButton = secondaryButton;
        this.headerText = headerText;
        this.overlayView = overlayView;
        this.dividerView = dividerView;
        this.anchorView = anchorView;
        this.mapView = mapView;
        this.distanceText = distanceText;
        this.durationText = durationText;
        this.speedText = speedText;
        this.userIcon = userIcon;
        this.altitudeText = altitudeText;
        this.infoLayout = infoLayout;
        this.climbText = climbText;
        this.paceText = paceText;
        this.heartRateText = heartRateText;
        this.cadenceText = cadenceText;
        this.powerText = powerText;
        this.caloriesText = caloriesText;
    }

    /**
     * Abstract, so each concrete binding decides how to store the model and when to request a
     * rebind. mRideViewModel is protected so subclasses can use it for that.
     */
    public abstract void setRideViewModel(viewmodel.GetawayItemViewModel rideViewModel);
}
