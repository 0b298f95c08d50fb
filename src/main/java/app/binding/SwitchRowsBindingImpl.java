/*
 * Binds a trip-privacy settings block to a TripPrivacyViewModel: a clickable row with an icon and
 * a label, plus two toggle rows whose switches reflect hideMaxSpeed and truncateTails.
 * setSettingsModel observes the model in slot 0, and onChangeSettingsModel turns each reported
 * property into one dirty bit. executeBindings then calls only the getters whose bits are set.
 * Clicks return to the model through three small listener classes that are created once and
 * rebound to the current model on each pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ixrivik.util.UiBindings;

import app.binding.adapters.SwitchBindingAdapter;
import app.binding.adapters.TextBindingAdapter;

public class SwitchRowsBindingImpl extends SettingsModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // views
    @NonNull
    private final LinearLayout bikeRow;
    @NonNull
    private final LinearLayout leftToggleRow;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout rightToggleRow;
    @NonNull
    private final SwitchMaterial rightToggle;
    @NonNull
    private final TextView labelText;
    @NonNull
    private final SwitchMaterial leftToggle;
    @NonNull
    private final ImageView iconView;
    // variables
    private SwitchRowsBindingImpl.PrimaryClickListener mSettingsModelOnPrivacyClickAndroidViewViewOnClickListener;
    /**
     * Each of these listener fields and its neighbours is created on the first pass that has a
     * model and is reused after that; only the model it points to changes.
     */
    private SwitchRowsBindingImpl.SecondaryClickListener mSettingsModelOnToggleTruncateTailsAndroidViewViewOnClickListener;
    private SwitchRowsBindingImpl.TertiaryClickListener mSettingsModelOnToggleHideMaxSpeedAndroidViewViewOnClickListener;

    /**
     * -1L sets every bit, so the first pass updates every view and listener.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        // There is no id map, so all eight views are found through binding tags, with slot 0 as
        // the root.
        viewsWithIds = null;
    }

    public SwitchRowsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, includedLayouts, viewsWithIds));
    }
    private SwitchRowsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        // The 1 reserves the single observed-field slot that setSettingsModel fills.
        super(bindingComponent, view, 1);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bikeRow = (LinearLayout) bindings[1];
        this.bikeRow.setTag(null);
        this.iconView = (ImageView) bindings[2];
        this.iconView.setTag(null);
        this.labelText = (TextView) bindings[3];
        this.labelText.setTag(null);
        this.leftToggleRow = (LinearLayout) bindings[4];
        this.leftToggleRow.setTag(null);
        this.leftToggle = (SwitchMaterial) bindings[5];
        this.leftToggle.setTag(null);
        this.rightToggleRow = (LinearLayout) bindings[6];
        this.rightToggleRow.setTag(null);
        this.rightToggle = (SwitchMaterial) bindings[7];
        this.rightToggle.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is in every mask used by executeBindings (0x21, 0x23, 0x25, 0x29, 0x31), so a
            // full invalidation refreshes the listeners and all four values.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSettingsModel((app.viewmodel2.TripPrivacyViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps property ids to bits: 0 (the whole model) to 0x1, 56 to 0x2, 58 to 0x4, 31 to 0x8 and
     * 91 to 0x10. For example, id 58 sets 0x4, only mask 0x25 matches it, and so the next pass
     * reloads and sets just the label. Other ids return false and no rebind follows.
     */
    private boolean onChangeSettingsModel(app.viewmodel2.TripPrivacyViewModel SettingsModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 31) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 91) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSettingsModel(@Nullable app.viewmodel2.TripPrivacyViewModel SettingsModel) {
        // Switches observation from any previous model to this one, so its property changes reach
        // onFieldChange with local id 0.
        updateRegistration(0, SettingsModel);
        this.settingsModel = SettingsModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding's own variable, then schedules executeBindings.
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are copied and then reset under the lock, so a bit set concurrently falls
            // into this pass or the next one.
            this.dirtyFlags = 0;
        }
        boolean settingsModelTruncateTails = false;
        SwitchRowsBindingImpl.SecondaryClickListener settingsModelOnToggleTruncateTailsAndroidViewViewOnClickListener = null;
        SwitchRowsBindingImpl.PrimaryClickListener settingsModelOnPrivacyClickAndroidViewViewOnClickListener = null;
        SwitchRowsBindingImpl.TertiaryClickListener settingsModelOnToggleHideMaxSpeedAndroidViewViewOnClickListener = null;
        int settingsModelPrivacyIconRes = 0;
        java.lang.String settingsModelPrivacyLabel = null;
        boolean settingsModelHideMaxSpeed = false;
        app.viewmodel2.TripPrivacyViewModel settingsModel = this.settingsModel;
        // All three locals hold the same model reference, read once at the start of the pass.
        app.viewmodel2.TripPrivacyViewModel settingsModel1 = this.settingsModel;
        app.viewmodel2.TripPrivacyViewModel settingsModel2 = this.settingsModel;

        // 0x3f spans all six flag bits; if none is set, the pass does nothing.
        if ((dirtyFlags & 0x3fL) != 0) {


            if (((dirtyFlags & 0x31L) != 0)) {
                    if (settingsModel != null) {
                        // read settingsModel.truncateTails
                        settingsModelTruncateTails = settingsModel.isTruncateTails();
                    }
            }
            // Listeners change only on a whole-model change (0x1) or a full invalidation (0x20).
            // With a null model, all three listener locals stay null.
            if (((dirtyFlags & 0x21L) != 0)
                    && settingsModel != null) {

                                if (mSettingsModelOnToggleTruncateTailsAndroidViewViewOnClickListener == null) {
                                    mSettingsModelOnToggleTruncateTailsAndroidViewViewOnClickListener = new SwitchRowsBindingImpl.SecondaryClickListener();
                                }
                                // bind stores the model and returns the same instance, so the
                                // cached object is reused instead of being allocated again.
                                settingsModelOnToggleTruncateTailsAndroidViewViewOnClickListener = mSettingsModelOnToggleTruncateTailsAndroidViewViewOnClickListener.bind(settingsModel);
                                // read (settingsModel::onPrivacyClick)
                                if (mSettingsModelOnPrivacyClickAndroidViewViewOnClickListener == null) {
                                    mSettingsModelOnPrivacyClickAndroidViewViewOnClickListener = new SwitchRowsBindingImpl.PrimaryClickListener();
                                }
                                settingsModelOnPrivacyClickAndroidViewViewOnClickListener = mSettingsModelOnPrivacyClickAndroidViewViewOnClickListener.bind(settingsModel);
                                // read (settingsModel::onToggleHideMaxSpeed)
                                if (mSettingsModelOnToggleHideMaxSpeedAndroidViewViewOnClickListener == null) {
                                    mSettingsModelOnToggleHideMaxSpeedAndroidViewViewOnClickListener = new SwitchRowsBindingImpl.TertiaryClickListener();
                                }
                                settingsModelOnToggleHideMaxSpeedAndroidViewViewOnClickListener = mSettingsModelOnToggleHideMaxSpeedAndroidViewViewOnClickListener.bind(settingsModel);
                    }
            if (((dirtyFlags & 0x23L) != 0)) {
                    if (settingsModel1 != null) {
                        // read settingsModel.privacyIconRes
                        settingsModelPrivacyIconRes = settingsModel1.getPrivacyIconRes();
                    }
            }
            if (((dirtyFlags & 0x29L) != 0)) {
                    if (settingsModel2 != null) {
                        // read settingsModel.hideMaxSpeed
                        settingsModelHideMaxSpeed = settingsModel2.isHideMaxSpeed();
                    }
            }
            if (((dirtyFlags & 0x25L) != 0)) {
                    if (settingsModel != null) {
                        // read settingsModel.privacyLabel
                        settingsModelPrivacyLabel = settingsModel.getPrivacyLabel();
                    }
            }
        }
        // When the model is null, these calls pass null and remove any listeners set earlier.
        if ((dirtyFlags & 0x21L) != 0) {
            this.bikeRow.setOnClickListener(settingsModelOnPrivacyClickAndroidViewViewOnClickListener);
            // A row and its switch share one listener, so tapping either one runs the same model
            // method. The right row and its switch likewise share the truncate-tails listener.
            this.leftToggleRow.setOnClickListener(settingsModelOnToggleHideMaxSpeedAndroidViewViewOnClickListener);
            this.leftToggle.setOnClickListener(settingsModelOnToggleHideMaxSpeedAndroidViewViewOnClickListener);
            this.rightToggleRow.setOnClickListener(settingsModelOnToggleTruncateTailsAndroidViewViewOnClickListener);
            this.rightToggle.setOnClickListener(settingsModelOnToggleTruncateTailsAndroidViewViewOnClickListener);
        }
        // A null model gives icon resource 0 and a null label, and both values are still passed
        // on.
        if ((dirtyFlags & 0x23L) != 0) {
            UiBindings.setIconResource(this.iconView, settingsModelPrivacyIconRes);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextBindingAdapter.setText(this.labelText, settingsModelPrivacyLabel);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // A null model leaves both switches set to false.
            SwitchBindingAdapter.setChecked(this.leftToggle, settingsModelHideMaxSpeed);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            SwitchBindingAdapter.setChecked(this.rightToggle, settingsModelTruncateTails);
        }
    }
    public static class PrimaryClickListener implements android.view.View.OnClickListener{
        private app.viewmodel2.TripPrivacyViewModel value;
        /**
         * Returns null for a null model so that the caller attaches no listener; otherwise it
         * returns itself, ready to forward clicks.
         */
        public SwitchRowsBindingImpl.PrimaryClickListener bind(app.viewmodel2.TripPrivacyViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to the stored model's onPrivacyClick. executeBindings
            // calls bind only with a non-null model.
            this.value.onPrivacyClick(view); 
            
        }
    }
    public static class SecondaryClickListener implements android.view.View.OnClickListener{
        private app.viewmodel2.TripPrivacyViewModel value;
        public SwitchRowsBindingImpl.SecondaryClickListener bind(app.viewmodel2.TripPrivacyViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards to onToggleTruncateTails; this listener is attached to both the right
            // toggle row and its switch.
            this.value.onToggleTruncateTails(view); 
            
        }
    }
    public static class TertiaryClickListener implements android.view.View.OnClickListener{
        private app.viewmodel2.TripPrivacyViewModel value;
        public SwitchRowsBindingImpl.TertiaryClickListener bind(app.viewmodel2.TripPrivacyViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards to onToggleHideMaxSpeed; this listener is attached to both the left toggle
            // row and its switch.
            this.value.onToggleHideMaxSpeed(view); 
            
        }
    }
}
