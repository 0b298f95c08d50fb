package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.CurrentSpeedWithLimitView;
import com.ixrivik.customeview.TurnByTurnInformationView;

import org.maplibre.android.maps.MapView;

/**
 * Turn-by-turn navigation screen: a map with zoom, recenter and mute controls, an instruction
 * view, a speed view and an ETA text.
 */
public abstract class TurnByTurnNavigationBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    public final ExtendedFloatingActionButton startButton;

    public final MaterialButton zoomInButton;

    public final MaterialButton zoomOutButton;

    public final MapView mapView;

    public final FloatingActionButton recenterButton;

    public final AppCompatImageView compassIcon;

    public final ConstraintLayout topPanel;

    public final ConstraintLayout bottomPanel;

    public final FloatingActionButton muteButton;

    public final TurnByTurnInformationView instructionView;

    public final CurrentSpeedWithLimitView speedView;

    public final MaterialTextView etaText;

    /**
     * Three parameters are ConstraintLayout and two are FloatingActionButton, so their order must
     * match the fields exactly.
     */
    protected TurnByTurnNavigationBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout rootLayout,
        ExtendedFloatingActionButton startButton, MaterialButton zoomInButton,
        MaterialButton zoomOutButton, MapView mapView, FloatingActionButton recenterButton,
        AppCompatImageView compassIcon, ConstraintLayout topPanel, ConstraintLayout bottomPanel,
        FloatingActionButton muteButton, TurnByTurnInformationView instructionView,
        CurrentSpeedWithLimitView speedView, MaterialTextView etaText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.startButton = startButton;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
        this.mapView = mapView;
        this.recenterButton = recenterButton;
        this.compassIcon = compassIcon;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.muteButton = muteButton;
        this.instructionView = instructionView;
        this.speedView = speedView;
        this.etaText = etaText;
    }

    public static TurnByTurnNavigationBinding inflate(LayoutInflater inflater) {
        // Uses the default data binding component; the inflated view is not attached to any
        // parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TurnByTurnNavigationBinding inflate(LayoutInflater inflater,
        Object component) {
        // With a null parent and false for attach, the caller must add the root view to a window
        // or container itself.
        return ViewDataBinding.<TurnByTurnNavigationBinding>inflateInternal(inflater, R.layout.activity_riser_turn_by_turn_navigation, null, false, component);
    }
}
