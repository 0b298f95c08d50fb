/*
 * Holds typed references to the views of one layout, so subclasses and callers can reach them
 * without lookups by id. The class extends ViewDataBinding but adds no binding logic of its own. A
 * concrete subclass locates each view, passes it to the protected constructor, and implements the
 * update methods that ViewDataBinding leaves abstract. The constructor forwards the binding
 * component, root view and count of observed local fields to ViewDataBinding, then stores every
 * view argument in a public final field of the same name. Once construction finishes, no view
 * reference can change, so any code holding one of these fields can rely on it for the binding's
 * lifetime.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.RiserUserIcon;

/**
 * Declared abstract because it implements none of ViewDataBinding's abstract methods; only a
 * subclass that supplies them and the views can be instantiated.
 */
public abstract class AbstractLayoutBinding extends ViewDataBinding {

    // region Fields
    public final ImageView backgroundImage;
    /**
     * The thirteen MaterialButton fields from here down to trackingControllerBtnStop are stored
     * exactly as given. This class attaches no listeners or state to them.
     */
    public final MaterialButton trackingControllerBtnContinue;
    public final MaterialButton trackingControllerBtnEditRoute;
    public final MaterialButton trackingControllerBtnEndNavigation;
    public final MaterialButton trackingControllerBtnGo;
    public final MaterialButton trackingControllerBtnNavigation;
    public final MaterialButton trackingControllerBtnQuanomexCreate;
    public final MaterialButton trackingControllerBtnQuanomexStop;
    public final MaterialButton trackingControllerBtnPackridesNearbyJoin;
    public final MaterialButton trackingControllerBtnPackridesNearbyShowAll;
    public final MaterialButton trackingControllerBtnPause;
    public final MaterialButton trackingControllerBtnPhoto;
    public final MaterialButton trackingControllerBtnSkipWaypoint;
    public final MaterialButton trackingControllerBtnStop;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout trackingControllerClTop;
    public final FrameLayout trackingControllerFlQuanomexBtns;
    public final ImageView trackingControllerIvLiveTrackingHeader;
    public final ImageView trackingControllerIvQuanomexHeader;
    /**
     * Typed as the app's own RiserUserIcon rather than a platform view, so a subclass must pass an
     * instance of that type or a subtype.
     */
    public final RiserUserIcon trackingControllerIvPackridesNearby;
    public final LinearLayoutCompat footerLayoutCompat;
    public final LinearLayoutCompat trackingControllerLlShareLink;
    public final LinearProgressIndicator trackingControllerProgressIndicator;
    /**
     * divider, trackingControllerVoiceSettingsDivider and trackingControllerTouchOutside are typed
     * only as View. Callers get no widget-specific methods from these fields.
     */
    public final View divider;
    /**
     * The three Space fields occupy room in the layout; nothing in this class reads or changes
     * them after assignment.
     */
    public final Space spacerStart;
    public final Space trackingControllerSpaceNavigation;
    public final Space trackingControllerSpaceWaypoint;
    public final MaterialTextView trackingControllerTvHeader;
    public final MaterialTextView trackingControllerTvLiveTrackingHeader;
    public final MaterialTextView trackingControllerTvLiveTrackingInfo;
    /**
     * The only toggle among the fields. The declaration order here matches the constructor
     * parameter order, so adding a field means adding the matching parameter at the same position
     * and updating every subclass call.
     */
    public final SwitchMaterial shareSwitch;
    public final MaterialTextView trackingControllerTvQuanomexHeader;
    public final MaterialTextView trackingControllerTvQuanomexInfo;
    public final MaterialTextView trackingControllerTvPackridesNearbyHeader;
    public final MaterialTextView trackingControllerTvPackridesNearbyUser;
    public final MaterialTextView trackingControllerTvPackridesNearbyUserCount;
    public final MaterialTextView trackingControllerVoiceSettings;
    public final View trackingControllerVoiceSettingsDivider;
    public final View trackingControllerTouchOutside;
    // endregion

    protected AbstractLayoutBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView backgroundImage
            , MaterialButton trackingControllerBtnContinue
            , MaterialButton trackingControllerBtnEditRoute
            , MaterialButton trackingControllerBtnEndNavigation
            , MaterialButton trackingControllerBtnGo
            , MaterialButton trackingControllerBtnNavigation
            , MaterialButton trackingControllerBtnQuanomexCreate
            , MaterialButton trackingControllerBtnQuanomexStop
            , MaterialButton trackingControllerBtnPackridesNearbyJoin
            , MaterialButton trackingControllerBtnPackridesNearbyShowAll
            , MaterialButton trackingControllerBtnPause
            , MaterialButton trackingControllerBtnPhoto
            , MaterialButton trackingControllerBtnSkipWaypoint
            , MaterialButton trackingControllerBtnStop
            , ConstraintLayout footerLayout
            , ConstraintLayout trackingControllerClTop
            , FrameLayout trackingControllerFlQuanomexBtns
            , ImageView trackingControllerIvLiveTrackingHeader
            , ImageView trackingControllerIvQuanomexHeader
            , RiserUserIcon trackingControllerIvPackridesNearby
            , LinearLayoutCompat footerLayoutCompat
            , LinearLayoutCompat trackingControllerLlShareLink
            , LinearProgressIndicator trackingControllerProgressIndicator
            , View divider
            , Space spacerStart
            , Space trackingControllerSpaceNavigation
            , Space trackingControllerSpaceWaypoint
            , MaterialTextView trackingControllerTvHeader
            , MaterialTextView trackingControllerTvLiveTrackingHeader
            , MaterialTextView trackingControllerTvLiveTrackingInfo
            , SwitchMaterial shareSwitch
            , MaterialTextView trackingControllerTvQuanomexHeader
            , MaterialTextView trackingControllerTvQuanomexInfo
            , MaterialTextView trackingControllerTvPackridesNearbyHeader
            , MaterialTextView trackingControllerTvPackridesNearbyUser
            , MaterialTextView trackingControllerTvPackridesNearbyUserCount
            , MaterialTextView trackingControllerVoiceSettings
            , View trackingControllerVoiceSettingsDivider
            , View trackingControllerTouchOutside
    ) {
        // Java requires the super call first. ViewDataBinding sizes its table of observed objects
        // from localFieldCount, so the count must cover every local field id a subclass registers.
        // For example, four observed objects need a count of 4 for ids 0 to 3; an id at or past
        // the count would index outside the table.
        super(bindingComponent, root, localFieldCount);
        // Each argument is stored unchanged, with no null check. A null argument leaves that field
        // null for good, since the field is final.
        this.backgroundImage = backgroundImage;
        this.trackingControllerBtnContinue = trackingControllerBtnContinue;
        this.trackingControllerBtnEditRoute = trackingControllerBtnEditRoute;
        this.trackingControllerBtnEndNavigation = trackingControllerBtnEndNavigation;
        this.trackingControllerBtnGo = trackingControllerBtnGo;
        this.trackingControllerBtnNavigation = trackingControllerBtnNavigation;
        this.trackingControllerBtnQuanomexCreate = trackingControllerBtnQuanomexCreate;
        this.trackingControllerBtnQuanomexStop = trackingControllerBtnQuanomexStop;
        this.trackingControllerBtnPackridesNearbyJoin = trackingControllerBtnPackridesNearbyJoin;
        this.trackingControllerBtnPackridesNearbyShowAll = trackingControllerBtnPackridesNearbyShowAll;
        this.trackingControllerBtnPause = trackingControllerBtnPause;
        this.trackingControllerBtnPhoto = trackingControllerBtnPhoto;
        this.trackingControllerBtnSkipWaypoint = trackingControllerBtnSkipWaypoint;
        this.trackingControllerBtnStop = trackingControllerBtnStop;
        this.footerLayout = footerLayout;
        this.trackingControllerClTop = trackingControllerClTop;
        this.trackingControllerFlQuanomexBtns = trackingControllerFlQuanomexBtns;
        this.trackingControllerIvLiveTrackingHeader = trackingControllerIvLiveTrackingHeader;
        this.trackingControllerIvQuanomexHeader = trackingControllerIvQuanomexHeader;
        this.trackingControllerIvPackridesNearby = trackingControllerIvPackridesNearby;
        this.footerLayoutCompat = footerLayoutCompat;
        this.trackingControllerLlShareLink = trackingControllerLlShareLink;
        this.trackingControllerProgressIndicator = trackingControllerProgressIndicator;
        this.divider = divider;
        this.spacerStart = spacerStart;
        this.trackingControllerSpaceNavigation = trackingControllerSpaceNavigation;
        this.trackingControllerSpaceWaypoint = trackingControllerSpaceWaypoint;
        this.trackingControllerTvHeader = trackingControllerTvHeader;
        this.trackingControllerTvLiveTrackingHeader = trackingControllerTvLiveTrackingHeader;
        this.trackingControllerTvLiveTrackingInfo = trackingControllerTvLiveTrackingInfo;
        this.shareSwitch = shareSwitch;
        this.trackingControllerTvQuanomexHeader = trackingControllerTvQuanomexHeader;
        this.trackingControllerTvQuanomexInfo = trackingControllerTvQuanomexInfo;
        this.trackingControllerTvPackridesNearbyHeader = trackingControllerTvPackridesNearbyHeader;
        this.trackingControllerTvPackridesNearbyUser = trackingControllerTvPackridesNearbyUser;
        this.trackingControllerTvPackridesNearbyUserCount = trackingControllerTvPackridesNearbyUserCount;
        this.trackingControllerVoiceSettings = trackingControllerVoiceSettings;
        this.trackingControllerVoiceSettingsDivider = trackingControllerVoiceSettingsDivider;
        // Every final field must be assigned before the constructor returns, so a new field
        // without an assignment here fails to compile.
        this.trackingControllerTouchOutside = trackingControllerTouchOutside;
    }

}
