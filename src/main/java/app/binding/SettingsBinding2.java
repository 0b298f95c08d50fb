/*
 * Binds a settings screen to a SettingsViewModel: it reads switch states, visibilities, texts and
 * an accent colour from the view model and wires click listeners that call back into it.
 * setViewModel registers the view model as observed local field 0, so its property changes arrive
 * in onChangeViewModel and each property id sets its own dirty bit. executeBindings takes and
 * clears those bits, recomputes only the value groups whose mask overlaps them, and then writes
 * only those views. Bit 0x1 (a new view model or the all-properties id 0) and bit 0x80
 * (invalidateAll) appear in every mask, so either one refreshes every view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.SwitchBindingAdapter;
import app.binding.adapters.TextBindingAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.ixrivik.R;
import com.ixrivik.ui.settings.SettingsViewModel;

public class SettingsBinding2 extends SettingsBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * These listener objects are created once, on the first pass that has a view model, and then
     * reused; each pass rebinds them to the current view model instead of allocating new ones.
     */
    private ToggleListener toggleListener;
    private ButtonListener buttonListener;
    private RowListener rowListener;
    private SwitchListener switchListener;
    private NavigationListener navigationListener;
    private ActionListener actionListener;
    private OptionListener optionListener;
    private LinkListener linkListener;
    /**
     * Views that the layout binds to data are kept here, beyond those passed to SettingsBinding.
     */
    private final LinearLayout rootLayout;
    private final ConstraintLayout profileLayout;
    private final ConstraintLayout blockedUsersLayout;
    private final ImageView avatarImage2;
    private final ConstraintLayout notificationLayout;
    private final MaterialSwitch pushSwitch;
    private final TextView membershipText;
    private final MaterialButton logoutButton;
    private final MaterialSwitch autoAcceptSwitch;
    private final View dividerView;
    private final MaterialSwitch autoPauseSwitch;
    private final MaterialSwitch autoLockSwitch;
    private final TextView firstNameText;
    private final TextView lastNameText;
    private final TextView emailText;
    private final TextView paymentText;
    /**
     * Bit 0x1 is the view model, bits 0x2 to 0x40 are property ids 73, 43, 92, 82, 34 and 2, and
     * bit 0x80 is invalidateAll.
     */
    private long mDirtyFlags;

    public SettingsBinding2(final DataBindingComponent bindingComponent, final View root) {
        // Forty slots: 18 to 39 come from the id map below, and the lower slots are views with no
        // entry there.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    private SettingsBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 1 reserves one observed local field, id 0, used for the view model in setViewModel.
        super(bindingComponent, root, 1,
                (AppBarLayout) bindings[18],
                (MaterialButton) bindings[37],
                (TextView) bindings[39],
                (MaterialSwitch) bindings[26],
                (MaterialButton) bindings[27],
                (TextView) bindings[23],
                (TextView) bindings[21],
                (TextView) bindings[22],
                (TextView) bindings[24],
                (TextView) bindings[25],
                (MaterialCardView) bindings[20],
                (TextView) bindings[33],
                (TextView) bindings[32],
                (TextView) bindings[11],
                (ImageView) bindings[12],
                (TextView) bindings[28],
                (TextView) bindings[30],
                (TextView) bindings[36],
                (ConstraintLayout) bindings[31],
                (TextView) bindings[29],
                (Toolbar) bindings[19],
                (LinearLayout) bindings[38],
                (TextView) bindings[35],
                (TextView) bindings[34]
        );
        // Replaced by invalidateAll at the end of the constructor with 0x80.
        this.mDirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        // Each view in slots below 18 has its tag cleared once mapBindings has captured it.
        this.rootLayout.setTag((Object) null);
        this.profileLayout = (ConstraintLayout) bindings[1];
        this.profileLayout.setTag((Object) null);
        this.blockedUsersLayout = (ConstraintLayout) bindings[10];
        this.blockedUsersLayout.setTag((Object) null);
        this.avatarImage2 = (ImageView) bindings[13];
        this.avatarImage2.setTag((Object) null);
        this.notificationLayout = (ConstraintLayout) bindings[14];
        this.notificationLayout.setTag((Object) null);
        this.pushSwitch = (MaterialSwitch) bindings[15];
        this.pushSwitch.setTag((Object) null);
        this.membershipText = (TextView) bindings[16];
        this.membershipText.setTag((Object) null);
        this.logoutButton = (MaterialButton) bindings[17];
        this.logoutButton.setTag((Object) null);
        this.autoAcceptSwitch = (MaterialSwitch) bindings[2];
        this.autoAcceptSwitch.setTag((Object) null);
        this.dividerView = (View) bindings[3];
        this.dividerView.setTag((Object) null);
        this.autoPauseSwitch = (MaterialSwitch) bindings[4];
        this.autoPauseSwitch.setTag((Object) null);
        this.autoLockSwitch = (MaterialSwitch) bindings[5];
        this.autoLockSwitch.setTag((Object) null);
        this.firstNameText = (TextView) bindings[6];
        this.firstNameText.setTag((Object) null);
        this.lastNameText = (TextView) bindings[7];
        this.lastNameText.setTag((Object) null);
        this.emailText = (TextView) bindings[8];
        this.emailText.setTag((Object) null);
        this.paymentText = (TextView) bindings[9];
        this.paymentText.setTag((Object) null);
        // eighthLabel and avatarImage are superclass fields that executeBindings also writes, so
        // their tags are cleared too.
        this.eighthLabel.setTag((Object) null);
        this.avatarImage.setTag((Object) null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 128 is bit 0x80. Every mask in executeBindings includes it, so a full invalidation
            // recomputes every group even without a view model change.
            this.mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the view model registered in setViewModel; any other local id
                // is unknown and ignored.
                return this.onChangeViewModel((SettingsViewModel) object, fieldId);
            default:
                return false;
        }
    }

    // Each observed property id marks its own dirty bit.
    private boolean onChangeViewModel(final SettingsViewModel viewModel, final int fieldId) {
        // Id 0 is the data binding all-properties notification; it sets the same bit as replacing
        // the view model, so every group is refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Each remaining id affects one group only. For example, id 73 sets 0x2, which only mask
        // 0x83 contains, so only the profile and divider visibility is recomputed.
        if (fieldId == 73) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 43) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 92) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 82) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 34) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == 2) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Property ids not listed here return false, so they set no bit and request no rebind.
        return false;
    }

    @Override
    public void setViewModel(final SettingsViewModel viewModel) {
        // Registering under local field 0 routes this object's property changes to onFieldChange;
        // it also drops the registration for any earlier view model.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 is in every mask, so the next pass recomputes all views from the new view
            // model, or from defaults if it is null.
            this.mDirtyFlags |= 0x1L;
        }
        // Tells anything observing this binding that its property id 100 has changed.
        this.notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are read and cleared under the lock, so a change that arrives while this
            // pass runs sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SettingsViewModel viewModel = this.viewModel;
        ToggleListener autoPauseClickListener = null;
        ButtonListener aboutClickListener = null;
        RowListener upgradeClickListener = null;
        SwitchListener simulateRouteClickListener = null;
        NavigationListener unitsClickListener = null;
        ActionListener noiseReductionClickListener = null;
        OptionListener keepScreenOnClickListener = null;
        LinkListener linkClickListener = null;
        // These defaults are what the views get when the view model is null: switches unchecked,
        // click listeners removed, and texts set to null.
        boolean noiseReductionGeofence = false;
        boolean simulateRoute = false;
        boolean keepScreenOnEnabled = false;
        boolean autoPauseEnabled = false;
        int notificationLayoutVisibility = 0;
        int profileLayoutVisibility = 0;
        int accentColor = 0;
        String appVersion = null;
        String mapTypeName = null;
        String unitString = null;
        int avatarImageVisibility = 0;
        int avatarImage2Visibility = 0;

        // 0xFF covers all eight bits, so values are read from the view model only if some group is
        // dirty.
        if ((0xFFL & dirtyFlags) != 0L) {
            // Mask 0x81 reacts only to a view model change or full invalidation, so the switch
            // states and all eight listeners are never refreshed by a single property id.
            if ((dirtyFlags & 0x81L) != 0L) {
                boolean premium = false;
                // With a null view model every listener stays null, and the later
                // setOnClickListener(null) calls remove click handling from those views.
                if (viewModel != null) {
                    noiseReductionGeofence = viewModel.isNoiseReductionEnabled();
                    if (this.toggleListener == null) {
                        this.toggleListener = new ToggleListener();
                    }
                    autoPauseClickListener = this.toggleListener.bind(viewModel);
                    premium = viewModel.isPremium();
                    if (this.buttonListener == null) {
                        this.buttonListener = new ButtonListener();
                    }
                    aboutClickListener = this.buttonListener.bind(viewModel);
                    if (this.rowListener == null) {
                        this.rowListener = new RowListener();
                    }
                    upgradeClickListener = this.rowListener.bind(viewModel);
                    if (this.switchListener == null) {
                        this.switchListener = new SwitchListener();
                    }
                    simulateRouteClickListener = this.switchListener.bind(viewModel);
                    simulateRoute = viewModel.isSimulateRouteEnabled();
                    if (this.navigationListener == null) {
                        this.navigationListener = new NavigationListener();
                    }
                    unitsClickListener = this.navigationListener.bind(viewModel);
                    keepScreenOnEnabled = viewModel.isKeepScreenOnEnabled();
                    if (this.actionListener == null) {
                        this.actionListener = new ActionListener();
                    }
                    noiseReductionClickListener = this.actionListener.bind(viewModel);
                    autoPauseEnabled = viewModel.isAutoPauseEnabled();
                    if (this.optionListener == null) {
                        this.optionListener = new OptionListener();
                    }
                    keepScreenOnClickListener = this.optionListener.bind(viewModel);
                    if (this.linkListener == null) {
                        this.linkListener = new LinkListener();
                    }
                    linkClickListener = this.linkListener.bind(viewModel);
                }
                // 0 is View.VISIBLE and 8 is View.GONE, so the notification row is shown only when
                // isPremium is true, and is gone when the view model is null.
                notificationLayoutVisibility = premium ? 0 : 8;
                if ((dirtyFlags & 0x81L) != 0L) {
                    dirtyFlags |= (premium ? 512L : 256L);
                }
            }
            // Mask 0x83 adds property id 73 (bit 0x2), so a change to that property alone
            // refreshes the isFlagOn visibility without rebinding listeners.
            if ((dirtyFlags & 0x83L) != 0L) {
                boolean flagOn;
                if (viewModel != null) {
                    flagOn = viewModel.isFlagOn();
                } else {
                    flagOn = false;
                }
                if ((dirtyFlags & 0x83L) != 0L) {
                    dirtyFlags |= (flagOn ? 2048L : 1024L);
                }
                // The same value later drives both profileLayout and dividerView, so the divider
                // appears and disappears with the profile section.
                profileLayoutVisibility = (flagOn ? 0 : 8);
            }
            if ((dirtyFlags & 0x91L) != 0L) {
                // A null view model gives colour 0, which is fully transparent when passed to
                // setTextColor.
                accentColor = ((viewModel != null) ? viewModel.getAccentColor() : 0);
            }
            if ((dirtyFlags & 0xC1L) != 0L) {
                appVersion = ((viewModel != null) ? viewModel.getAppVersion() : null);
            }
            if ((dirtyFlags & 0x85L) != 0L) {
                mapTypeName = ((viewModel != null) ? viewModel.getMapTypeName() : null);
            }
            if ((dirtyFlags & 0x89L) != 0L) {
                unitString = ((viewModel != null) ? viewModel.getUnitString() : null);
            }
            // Mask 0xA1 adds property id 34 (bit 0x20).
            if ((dirtyFlags & 0xA1L) != 0L) {
                boolean proAccount = false;
                if (viewModel != null) {
                    proAccount = viewModel.isProAccount();
                }
                if ((dirtyFlags & 0xA1L) != 0L) {
                    dirtyFlags |= (proAccount ? 40960L : 20480L);
                }
                // For a pro account avatarImage becomes INVISIBLE (4), keeping its space, and
                // avatarImage2 becomes VISIBLE. Otherwise avatarImage is visible and avatarImage2
                // is GONE (8). Exactly one of the two is shown.
                avatarImageVisibility = (proAccount ? 4 : 0);
                avatarImage2Visibility = (proAccount ? 0 : 8);
            }
        }
        // Views are written only for dirty groups. For example, property 43 sets 0x4, which
        // overlaps only 0x85, so only lastNameText gets new text.
        if ((dirtyFlags & 0x83L) != 0L) {
            this.profileLayout.setVisibility(profileLayoutVisibility);
            this.dividerView.setVisibility(profileLayoutVisibility);
        }
        if ((dirtyFlags & 0x81L) != 0L) {
            // Each switch takes its checked state from one view model getter and sends clicks to a
            // matching handler; for example, pushSwitch uses isNoiseReductionEnabled and
            // onNoiseReductionClick.
            this.blockedUsersLayout.setOnClickListener(upgradeClickListener);
            this.notificationLayout.setVisibility(notificationLayoutVisibility);
            SwitchBindingAdapter.setChecked(this.pushSwitch, noiseReductionGeofence);
            this.pushSwitch.setOnClickListener(noiseReductionClickListener);
            this.logoutButton.setOnClickListener(aboutClickListener);
            SwitchBindingAdapter.setChecked(this.autoAcceptSwitch, simulateRoute);
            this.autoAcceptSwitch.setOnClickListener(simulateRouteClickListener);
            SwitchBindingAdapter.setChecked(this.autoPauseSwitch, autoPauseEnabled);
            this.autoPauseSwitch.setOnClickListener(autoPauseClickListener);
            SwitchBindingAdapter.setChecked(this.autoLockSwitch, keepScreenOnEnabled);
            this.autoLockSwitch.setOnClickListener(keepScreenOnClickListener);
            // Two views share each of these listeners, so clicks on firstNameText and lastNameText
            // both reach onMapTypeClick, and clicks on emailText and paymentText both reach
            // onUnitsClick.
            this.firstNameText.setOnClickListener(linkClickListener);
            this.lastNameText.setOnClickListener(linkClickListener);
            this.emailText.setOnClickListener(unitsClickListener);
            this.paymentText.setOnClickListener(unitsClickListener);
        }
        if ((dirtyFlags & 0xA1L) != 0L) {
            this.avatarImage2.setVisibility(avatarImage2Visibility);
            this.avatarImage.setVisibility(avatarImageVisibility);
        }
        if ((dirtyFlags & 0xC1L) != 0L) {
            // membershipText shows the view model's app version, refreshed by property id 2 (bit
            // 0x40).
            TextBindingAdapter.setText(this.membershipText, appVersion);
        }
        if ((dirtyFlags & 0x85L) != 0L) {
            // lastNameText gets the map type name, refreshed by property id 43.
            TextBindingAdapter.setText(this.lastNameText, mapTypeName);
        }
        if ((dirtyFlags & 0x89L) != 0L) {
            // paymentText gets the unit string, refreshed by property id 92.
            TextBindingAdapter.setText(this.paymentText, unitString);
        }
        if ((dirtyFlags & 0x91L) != 0L) {
            // eighthLabel's colour follows property id 82 (bit 0x10).
            this.eighthLabel.setTextColor(accentColor);
        }

    }

    static {
        // Only slots 18 to 39 are found by view id; their numbers must match the casts passed to
        // the superclass constructor.
        sViewsWithIds = new SparseIntArray();
        SettingsBinding2.sViewsWithIds.put(R.id.appbar, 18);
        SettingsBinding2.sViewsWithIds.put(R.id.toolbar, 19);
        SettingsBinding2.sViewsWithIds.put(R.id.settings_account_profile_section, 20);
        SettingsBinding2.sViewsWithIds.put(R.id.settings_account_firstname, 21);
        SettingsBinding2.sViewsWithIds.put(R.id.settings_account_lastname, 22);
        SettingsBinding2.sViewsWithIds.put(R.id.settings_account_email, 23);
        SettingsBinding2.sViewsWithIds.put(R.id.settings_account_membership, 24);
        SettingsBinding2.sViewsWithIds.put(R.id.settings_account_payment_period, 25);
        SettingsBinding2.sViewsWithIds.put(R.id.profile_auto_accept_follower, 26);
        SettingsBinding2.sViewsWithIds.put(R.id.settings_account_btn_blocked_users, 27);
        SettingsBinding2.sViewsWithIds.put(R.id.settings_header_misc, 28);
        SettingsBinding2.sViewsWithIds.put(R.id.settings_simulate_route, 29);
        SettingsBinding2.sViewsWithIds.put(R.id.settings_navigation_audio, 30);
        SettingsBinding2.sViewsWithIds.put(R.id.settings_notifications, 31);
        SettingsBinding2.sViewsWithIds.put(R.id.settings_auto_pause, 32);
        SettingsBinding2.sViewsWithIds.put(R.id.settings_auto_lock, 33);
        SettingsBinding2.sViewsWithIds.put(R.id.weekStartHeader, 34);
        SettingsBinding2.sViewsWithIds.put(R.id.weekStart, 35);
        SettingsBinding2.sViewsWithIds.put(R.id.settings_noice_reduction_geofence, 36);
        SettingsBinding2.sViewsWithIds.put(R.id.btnLogout, 37);
        SettingsBinding2.sViewsWithIds.put(R.id.version, 38);
        SettingsBinding2.sViewsWithIds.put(R.id.delete_account, 39);
    }

    /**
     * Each of these listener classes holds one view model and forwards clicks to a single handler
     * on it; only the handler differs.
     */
    public static class ToggleListener implements View.OnClickListener {
        private SettingsViewModel viewModel;

        public ToggleListener bind(SettingsViewModel viewModel) {
            this.viewModel = viewModel;
            // Returning null for a null view model makes the caller pass null to
            // setOnClickListener, so a listener that could not forward a click is never attached.
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // viewModel is non-null here, because bind attaches the listener only when it is
            // non-null and the same pass detaches it when it is null.
            this.viewModel.onAutoPauseClick(view);
        }
    }
    public static class ButtonListener implements View.OnClickListener {
        private SettingsViewModel viewModel;

        public ButtonListener bind(SettingsViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Clicks on logoutButton arrive here and go to onAboutClick.
            this.viewModel.onAboutClick(view);
        }
    }
    public static class RowListener implements View.OnClickListener {
        private SettingsViewModel viewModel;

        public RowListener bind(SettingsViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Clicks on blockedUsersLayout arrive here and go to onUpgradeClick.
            this.viewModel.onUpgradeClick(view);
        }
    }
    public static class SwitchListener implements View.OnClickListener {
        private SettingsViewModel viewModel;

        public SwitchListener bind(SettingsViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Used for autoAcceptSwitch, whose checked state comes from isSimulateRouteEnabled.
            this.viewModel.onSimulateRouteClick(view);
        }
    }
    public static class NavigationListener implements View.OnClickListener {
        private SettingsViewModel viewModel;

        public NavigationListener bind(SettingsViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Shared by emailText and paymentText.
            this.viewModel.onUnitsClick(view);
        }
    }
    public static class ActionListener implements View.OnClickListener {
        private SettingsViewModel viewModel;

        public ActionListener bind(SettingsViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Attached to pushSwitch.
            this.viewModel.onNoiseReductionClick(view);
        }
    }
    public static class OptionListener implements View.OnClickListener {
        private SettingsViewModel viewModel;

        public OptionListener bind(SettingsViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Attached to autoLockSwitch, whose checked state comes from isKeepScreenOnEnabled.
            this.viewModel.onKeepScreenOnClick(view);
        }
    }
    public static class LinkListener implements View.OnClickListener {
        private SettingsViewModel viewModel;

        public LinkListener bind(SettingsViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Shared by firstNameText and lastNameText.
            this.viewModel.onMapTypeClick(view);
        }
    }
}
