/*
 * Abstract binding for the tracking screen layout, holding twenty-one views. They include a
 * MapLibre MapView and its container, two barriers, distance, duration and speed texts, start and
 * stop images, a button group, locate and recenter images, a bottom sheet, a trip info view and a
 * nested TitleContentBinding. The constructor forwards the component, root and field count to
 * ViewDataBinding and stores each argument in a public final field. The static inflate methods
 * build an instance from R.layout.fragment_tracking through inflateInternal, so callers obtain one
 * without naming the concrete subclass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.TrackingButtonGroup;
import com.ixrivik.customeview.TripInfoView;

import org.maplibre.android.maps.MapView;

public abstract class TrackingFragmentBinding extends ViewDataBinding {

    @NonNull
    public final View overlayView;
    @NonNull
    public final FrameLayout mapContainer;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Barrier barrierLeft;
    @NonNull
    public final Barrier barrierRight;
    @NonNull
    public final MaterialTextView distanceValue;
    @NonNull
    public final MaterialTextView durationValue;
    @NonNull
    public final TrackingButtonGroup trackButtonsNew;
    @NonNull
    public final ImageView trackStart;
    @NonNull
    public final LinearLayout trackStatsNew;
    @NonNull
    public final ImageView trackStop;
    @NonNull
    public final TextView speedValue;
    @NonNull
    public final MapView mapView;
    @NonNull
    public final ImageView fabRecenter;
    @NonNull
    public final LinearLayout bottomSheet;
    @NonNull
    public final TextView includeTrackAltitude;
    @NonNull
    public final View quanoMexEntry;
    @NonNull
    public final ImageView fabLocate;
    /**
     * A binding rather than a view, so callers reach its views through that binding's own fields.
     */
    @NonNull
    public final TitleContentBinding includeTrackDistance;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final TripInfoView packStatusView;


    protected TrackingFragmentBinding(Object bindingComponent, View root, int localFieldCount,
                                      View overlayView, FrameLayout mapContainer, ConstraintLayout rootLayout, Barrier barrierLeft,
                                      Barrier barrierRight, MaterialTextView distanceValue, MaterialTextView durationValue,
                                      TrackingButtonGroup trackButtonsNew, ImageView trackStart, LinearLayout trackStatsNew,
                                      ImageView trackStop, TextView speedValue, MapView mapView, ImageView fabRecenter,
                                      LinearLayout bottomSheet, TextView includeTrackAltitude, View quanoMexEntry,
                                      ImageView fabLocate, TitleContentBinding includeTrackDistance, FloatingActionButton fab, TripInfoView packStatusView) {
        super(bindingComponent, root, localFieldCount);
        this.overlayView = overlayView;
        this.mapContainer = mapContainer;
        this.rootLayout = rootLayout;
        this.barrierLeft = barrierLeft;
        this.barrierRight = barrierRight;
        this.distanceValue = distanceValue;
        this.durationValue = durationValue;
        this.trackButtonsNew = trackButtonsNew;
        this.trackStart = trackStart;
        this.trackStatsNew = trackStatsNew;
        this.trackStop = trackStop;
        this.speedValue = speedValue;
        this.mapView = mapView;
        this.fabRecenter = fabRecenter;
        this.bottomSheet = bottomSheet;
        this.includeTrackAltitude = includeTrackAltitude;
        this.quanoMexEntry = quanoMexEntry;
        this.fabLocate = fabLocate;
        this.includeTrackDistance = includeTrackDistance;
        this.fab = fab;
        this.packStatusView = packStatusView;
    }

    @NonNull
    public static TrackingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated

    @NonNull
    public static TrackingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_tracking, attaching it to root only when attachToRoot
        // is true, and returns the binding for the inflated view; the cast to this type is
        // inferred from the return type.
        return inflateInternal(inflater, R.layout.fragment_tracking, root, attachToRoot, component);
    }
}
