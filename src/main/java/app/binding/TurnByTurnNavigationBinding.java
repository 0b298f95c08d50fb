/*
 * Abstract data-binding base for the turn-by-turn navigation screen. It holds a root
 * ConstraintLayout, a MapView, top and bottom panels, several buttons, a pause indicator, an
 * instruction view, a speed view and a text banner. The static inflate methods load the activity
 * layout through ViewDataBinding.inflateInternal, which builds the concrete binding that passes
 * these views to the protected constructor.
 */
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

public abstract class TurnByTurnNavigationBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    public final ExtendedFloatingActionButton btnCenterLocation;

    public final MaterialButton btnMenu;

    public final MaterialButton btnNearbyQuanomex;

    public final MapView mapView;

    public final FloatingActionButton recenterButton;

    public final AppCompatImageView pauseStatus;

    public final ConstraintLayout topPanel;

    public final ConstraintLayout bottomPanel;

    public final FloatingActionButton trackingPackMessages;

    public final TurnByTurnInformationView instructionView;

    public final CurrentSpeedWithLimitView speedView;

    public final MaterialTextView userInfoBanner;

    /**
     * Arguments are matched by position, including three ConstraintLayout ones: rootLayout,
     * topPanel, bottomPanel. Swapping the panels still compiles, but exchanges their fields.
     */
    protected TurnByTurnNavigationBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout rootLayout,
        ExtendedFloatingActionButton btnCenterLocation, MaterialButton btnMenu,
        MaterialButton btnNearbyQuanomex, MapView mapView, FloatingActionButton recenterButton,
        AppCompatImageView pauseStatus, ConstraintLayout topPanel, ConstraintLayout bottomPanel,
        FloatingActionButton trackingPackMessages, TurnByTurnInformationView instructionView,
        CurrentSpeedWithLimitView speedView, MaterialTextView userInfoBanner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.btnCenterLocation = btnCenterLocation;
        this.btnMenu = btnMenu;
        this.btnNearbyQuanomex = btnNearbyQuanomex;
        this.mapView = mapView;
        this.recenterButton = recenterButton;
        this.pauseStatus = pauseStatus;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.trackingPackMessages = trackingPackMessages;
        this.instructionView = instructionView;
        this.speedView = speedView;
        this.userInfoBanner = userInfoBanner;
    }

    /**
     * Uses the default binding component set through DataBindingUtil and delegates to the
     * two-argument overload.
     */
    public static TurnByTurnNavigationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.activity_riser_turn_by_turn_navigation with a null parent and
     * attachToParent set to false. The returned root is not in any view hierarchy, so the caller
     * must attach binding.getRoot(), for example by setting it as the activity content.
     */
    @Deprecated
    public static TurnByTurnNavigationBinding inflate(LayoutInflater inflater,
        Object component) {
        return ViewDataBinding.<TurnByTurnNavigationBinding>inflateInternal(inflater, R.layout.activity_riser_turn_by_turn_navigation, null, false, component);
    }
}
