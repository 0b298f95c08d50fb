/*
 * Binds the getaway detail screen to a GetawayItemViewModel. The setter registers the model as
 * observable slot 0, and each property change sets one bit in mDirtyFlags. executeBindings takes a
 * snapshot of those bits and clears them. For each flagged value it calls the matching getter,
 * turns the boolean getters into GONE or VISIBLE, and then writes only to the views whose masks
 * intersect the snapshot. Bit 0x200000 comes from invalidateAll and bit 0x1 from the setter. Each
 * of the twenty write masks contains both, so either bit refreshes every view.
 */
package app.binding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.ixrivik.R;
import com.ixrivik.customeview.RiserUserIcon;
import com.ixrivik.util.UiBindings;

import org.maplibre.android.maps.MapView;

import app.binding.adapters.TextBindingAdapter;
import viewmodel.GetawayItemViewModel;

public class GetawayDetailBinding extends MapScreenBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The participants layout is the only view found by id, in slot 21. mapBindings fills
        // slots 1 to 20 from the layout's binding tags, and slot 0 is the root.
        sViewsWithIds.put( R.id.getawayDetailParticipants,21 );
    }

    private final ScrollView rootLayout;

    /**
     * Slot 18 is not passed to MapScreenBinding. It is held here so its visibility can follow the
     * meeting-point flag, together with the map.
     */
    private final View separatorView;

    /**
     * -1 sets every bit, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;


    public GetawayDetailBinding(DataBindingComponent key  , View roots) {
        // 22 slots hold the root, twenty tagged views and the one id-mapped view.
        this(key , roots , mapBindings(key , roots ,  22 , sIncludes  , sViewsWithIds));
    }

    private  GetawayDetailBinding(DataBindingComponent key  , View roots  , Object[] bindings) {
        // The superclass parameters follow their own order, not slot order. For example, slot 12
        // becomes primaryButton, slot 1 iconImage and slot 17 mapView.
        super(key , roots  , 1 , (MaterialButton) bindings[12] , (ImageView) bindings[1] , (MaterialButton) bindings[11] , (TextView) bindings[6] , (View) bindings[9] , (View) bindings[10] , (View) bindings[13] , (MapView) bindings[17] , (TextView) bindings[15] , (TextView) bindings[16] , (TextView) bindings[8] , (RiserUserIcon) bindings[4] , (TextView) bindings[3] , (LinearLayout) bindings[21] , (TextView) bindings[19] , (TextView) bindings[20] , (TextView) bindings[14] , (TextView) bindings[2] , (TextView) bindings[7] , (TextView) bindings[5]);
        // Clears the tag on each looked-up view once its reference is stored, and does the same
        // for the root and the separator below.
        primaryButton.setTag( null );
        iconImage.setTag( null );
        secondaryButton.setTag( null );
        headerText.setTag( null );
        overlayView.setTag( null );
        dividerView.setTag( null );
        anchorView.setTag( null );
        mapView.setTag( null );
        distanceText.setTag( null );
        durationText.setTag( null );
        speedText.setTag( null );
        userIcon.setTag( null );
        altitudeText.setTag( null );
        climbText.setTag( null );
        paceText.setTag( null );
        heartRateText.setTag( null );
        cadenceText.setTag( null );
        powerText.setTag( null );
        caloriesText.setTag( null );
        rootLayout = (ScrollView) bindings[0];
        rootLayout.setTag( null );
        separatorView = (View) bindings[18];
        separatorView.setTag( null );
        // setRootTag stores this binding on the root view. invalidateAll then schedules the first
        // full pass.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 21 (0x200000) is set by no property change, but every write mask in
            // executeBindings includes it. One invalidateAll therefore rewrites all views.
            mDirtyFlags = 0x200000L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId , Object object , int fieldId) {
        // Local slot 0 is the view model registered by setRideViewModel. Any other slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((GetawayItemViewModel) object , fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(GetawayItemViewModel ViewModel , int fieldId) {
        // Gives each observed property id its own bit. For example, property 85 sets 0x40, which
        // matches only the 0x200041 mask, so the next pass reloads getTitleText into caloriesText
        // and nothing else. Ids not listed return false and cause no rebind.
        switch (fieldId) {
            // Property id 0 sets 0x1, the same bit the setter uses, so every view is rewritten.
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 54 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 80 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 51 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // 0x10 is checked only by the 0x200011 mask, which feeds getOrganizerName to
            // userIcon.setIconUrl.
            case 97 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 95 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 85 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 47 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 25 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
            // 0x200 is checked only by the 0x200201 mask, which writes getDateRangeText into
            // powerText.
            case 8 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 56 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
            case 59 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
            case 69 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
            case 68 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
            case 1 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            }
            case 70 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x8000L;
                }
                return true;
            }
            case 24 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x10000L;
                }
                return true;
            }
            case 45 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x20000L;
                }
                return true;
            }
            case 52 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x40000L;
                }
                return true;
            }
            case 67 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x80000L;
                }
                return true;
            }
            case 27 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x100000L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    public void setRideViewModel(GetawayItemViewModel ViewModel) {
        // Moves observable slot 0 to the new model first, so later property changes from it arrive
        // through onFieldChange.
        updateRegistration(0 , ViewModel);
        this.mRideViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 is in every write mask, so replacing the model refreshes all views.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding with property id 100, then schedules the pass.
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies the flags and zeroes them under the lock. A change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model once, so the whole pass uses one reference even if the setter runs
        // meanwhile.
        GetawayItemViewModel viewModel = this.mRideViewModel;
        String noText = null;
        int noValue = 0;
        String viewModelPaceText;
        int paceVisibility;
        String viewModelPrimaryButtonText;
        String viewModelSpeedText;
        String viewModelUserIconUrl;
        String viewModelImageUrl;
        String viewModelHeaderText;
        String viewModelDurationText;
        int viewModelSpeedIntValue;
        String viewModelPowerText;
        int heartRateVisibility;
        int mapVisibility;
        int primaryVisibility;
        int secondaryVisibility;
        Spannable viewModelCadenceText;
        String viewModelCaloriesText;
        Long viewModelUserId;
        int headerVisibility;
        Spannable viewModelAltitudeText;
        String viewModelClimbText;
        // 0x3fffff covers bits 0 to 21. If none is set, the else branch gives every value its
        // default and no write block below runs.
        if ((0x3fffffL & dirtyFlags) != 0L) {
            // The same pattern repeats for each value. The getter runs only when its mask bit is
            // set and the model is non-null; otherwise the value is null. For example, flags 0x800
            // pass the 0x200801 test, so getPrivacyText supplies speedText.
            viewModelSpeedText = (dirtyFlags & 0x200801L) != 0L && viewModel != null ? viewModel.getPrivacyText() : null;
            viewModelUserIconUrl = (dirtyFlags & 0x200011L) != 0L && viewModel != null ? viewModel.getOrganizerName() : null;
            long heartRateFlags = dirtyFlags & 0x208001L;
            primaryVisibility = 8;
            // canAccept decides the visibility of anchorView and heartRateText. A null model
            // counts as false, which hides both views.
            if (heartRateFlags != 0L) {
                boolean heartRateVisible;
                if (viewModel != null) {
                    heartRateVisible = viewModel.canAccept();
                } else {
                    heartRateVisible = false;
                }
                if (heartRateFlags != 0L) {
                    dirtyFlags |= heartRateVisible ? 2147483648L : 1073741824L;
                }
                // 8 is View.GONE and 0 is View.VISIBLE. The same mapping is used by every boolean
                // getter in this pass.
                if (!heartRateVisible) {
                    heartRateVisibility = 8;
                } else {
                    heartRateVisibility = 0;
                }
            } else {
                heartRateVisibility = 0;
            }
            viewModelCaloriesText = (dirtyFlags & 0x200041L) != 0L && viewModel != null ? viewModel.getTitleText() : null;
            viewModelDurationText = (dirtyFlags & 0x220001L) != 0L && viewModel != null ? viewModel.getMeetingPointName() : null;
            long mapFlags = dirtyFlags & 0x210001L;
            // hasMeetingPoint controls four views: the map, distanceText, durationText and the
            // separator.
            if (mapFlags != 0L) {
                boolean mapVisible;
                if (viewModel != null) {
                    mapVisible = viewModel.hasMeetingPoint();
                } else {
                    mapVisible = false;
                }
                if (mapFlags != 0L) {
                    dirtyFlags |= mapVisible ? 134217728L : 67108864L;
                }
                if (!mapVisible) {
                    mapVisibility = 8;
                } else {
                    mapVisibility = 0;
                }
            } else {
                mapVisibility = 0;
            }
            viewModelUserId = (dirtyFlags & 0x200021L) != 0L && viewModel != null ? viewModel.getOwnerId() : null;
            viewModelCadenceText = (dirtyFlags & 0x200005L) != 0L && viewModel != null ? viewModel.buildTagSpannable() : null;
            long headerFlags = dirtyFlags & 0x200101L;
            // hasNote controls only headerText's visibility. The text itself comes from getNote
            // under the separate 0x80 bit.
            if (headerFlags != 0L) {
                boolean headerVisible;
                if (viewModel != null) {
                    headerVisible = viewModel.hasNote();
                } else {
                    headerVisible = false;
                }
                if (headerFlags != 0L) {
                    dirtyFlags |= headerVisible ? 8589934592L : 4294967296L;
                }
                if (!headerVisible) {
                    headerVisibility = 8;
                } else {
                    headerVisibility = 0;
                }
            } else {
                headerVisibility = 0;
            }
            viewModelPowerText = (dirtyFlags & 0x200201L) != 0L && viewModel != null ? viewModel.getDateRangeText() : null;
            long paceFlags = dirtyFlags & 0x300001L;
            // isJoined controls paceText's visibility, while getSeeAllText supplies its text under
            // bit 0x80000.
            if (paceFlags != 0L) {
                boolean paceVisible;
                if (viewModel != null) {
                    paceVisible = viewModel.isJoined();
                } else {
                    paceVisible = false;
                }
                if (paceFlags != 0L) {
                    dirtyFlags |= paceVisible ? 33554432L : 16777216L;
                }
                if (!paceVisible) {
                    paceVisibility = 8;
                } else {
                    paceVisibility = 0;
                }
            } else {
                paceVisibility = 0;
            }
            viewModelAltitudeText = (dirtyFlags & 0x200009L) != 0L && viewModel != null ? viewModel.buildOrganizerSpannable() : null;
            viewModelClimbText = (dirtyFlags & 0x240001L) != 0L && viewModel != null ? viewModel.getParticipantsText() : null;
            long secondaryFlags = dirtyFlags & 0x202001L;
            // isAttending controls only secondaryButton's visibility.
            if (secondaryFlags != 0L) {
                boolean secondaryVisible;
                if (viewModel != null) {
                    secondaryVisible = viewModel.isAttending();
                } else {
                    secondaryVisible = false;
                }
                if (secondaryFlags != 0L) {
                    dirtyFlags |= secondaryVisible ? 536870912L : 268435456L;
                }
                if (!secondaryVisible) {
                    secondaryVisibility = 8;
                } else {
                    secondaryVisibility = 0;
                }
            } else {
                // 0 only fills the variable; the secondaryButton write block is skipped whenever
                // this branch runs.
                secondaryVisibility = 0;
            }
            viewModelPaceText = (dirtyFlags & 0x280001L) != 0L && viewModel != null ? viewModel.getSeeAllText() : null;
            viewModelPrimaryButtonText = (dirtyFlags & 0x204001L) != 0L && viewModel != null ? viewModel.getJoinButtonText() : null;
            viewModelImageUrl = (dirtyFlags & 0x200003L) != 0L && viewModel != null ? viewModel.getCoverPhotoUrl() : null;
            long primaryFlags = dirtyFlags & 0x201001L;
            // primaryVisibility was set to 8 earlier, so it stays GONE when isNotAttending is
            // false or the model is null. Only a true result changes it to 0.
            if (primaryFlags != 0L) {
                boolean primaryVisible;
                if (viewModel != null) {
                    primaryVisible = viewModel.isNotAttending();
                } else {
                    primaryVisible = false;
                }
                if (primaryFlags != 0L) {
                    dirtyFlags |= primaryVisible ? 8388608L : 4194304L;
                }
                if (primaryVisible) {
                    primaryVisibility = 0;
                }
            } else {
                primaryVisibility = 0;
            }
            // noText (null) and noValue (0) are the fallbacks when the model is absent or the bit
            // is clear.
            viewModelHeaderText = (dirtyFlags & 0x200081L) != 0L && viewModel != null ? viewModel.getNote() : noText;
            // getPrivacyValue returns an int that setLeftDrawable takes. speedText gets both this
            // drawable (bit 0x400) and its text (bit 0x800).
            viewModelSpeedIntValue = (dirtyFlags & 0x200401L) != 0L && viewModel != null ? viewModel.getPrivacyValue() : noValue;
        } else {
            // These defaults are only placeholders. Every write below needs a flag bit, and this
            // branch is reached only when no bit is set.
            viewModelPrimaryButtonText = null;
            viewModelImageUrl = null;
            viewModelSpeedText = null;
            viewModelUserIconUrl = null;
            viewModelUserId = null;
            viewModelAltitudeText = null;
            viewModelClimbText = null;
            viewModelCaloriesText = null;
            viewModelPowerText = null;
            viewModelCadenceText = null;
            viewModelPaceText = null;
            primaryVisibility = 0;
            secondaryVisibility = 0;
            viewModelSpeedIntValue = 0;
            mapVisibility = 0;
            heartRateVisibility = 0;
            headerVisibility = 0;
            paceVisibility = 0;
            viewModelHeaderText = null;
            viewModelDurationText = null;
        }
        // Write phase: each view is touched only when its own mask intersects the snapshot, so one
        // property change leaves unrelated views untouched.
        if ((dirtyFlags & 0x204001L) != 0L) {
            TextBindingAdapter.setText(primaryButton, viewModelPrimaryButtonText);
        }
        if ((dirtyFlags & 0x201001L) != 0L) {
            // The button, the overlay and the divider share one visibility from isNotAttending.
            primaryButton.setVisibility(primaryVisibility);
            overlayView.setVisibility(primaryVisibility);
            dividerView.setVisibility(primaryVisibility);
        }
        // getCoverPhotoUrl (bit 0x2) drives iconImage through UiBindings.loadImageUrl.
        if ((dirtyFlags & 0x200003L) != 0L) {
            UiBindings.loadImageUrl(iconImage, viewModelImageUrl);
        }
        if ((dirtyFlags & 0x202001L) != 0L) {
            secondaryButton.setVisibility(secondaryVisibility);
        }
        if ((dirtyFlags & 0x200081L) != 0L) {
            TextBindingAdapter.setText(headerText, viewModelHeaderText);
        }
        if ((dirtyFlags & 0x200101L) != 0L) {
            headerText.setVisibility(headerVisibility);
        }
        if ((dirtyFlags & 0x208001L) != 0L) {
            // anchorView and heartRateText appear and disappear together.
            anchorView.setVisibility(heartRateVisibility);
            heartRateText.setVisibility(heartRateVisibility);
        }
        if ((dirtyFlags & 0x210001L) != 0L) {
            mapView.setVisibility(mapVisibility);
            distanceText.setVisibility(mapVisibility);
            durationText.setVisibility(mapVisibility);
            separatorView.setVisibility(mapVisibility);
        }
        if ((dirtyFlags & 0x220001L) != 0L) {
            TextBindingAdapter.setText(durationText, viewModelDurationText);
        }
        if ((dirtyFlags & 0x200401L) != 0L) {
            UiBindings.setLeftDrawable(speedText, viewModelSpeedIntValue);
        }
        if ((dirtyFlags & 0x200801L) != 0L) {
            TextBindingAdapter.setText(speedText, viewModelSpeedText);
        }
        // userIcon gets its URL and its id from separate bits (0x10 and 0x20), so one can change
        // without the other.
        if ((dirtyFlags & 0x200011L) != 0L) {
            userIcon.setIconUrl(viewModelUserIconUrl);
        }
        if ((dirtyFlags & 0x200021L) != 0L) {
            userIcon.setUserId(viewModelUserId);
        }
        if ((dirtyFlags & 0x200009L) != 0L) {
            TextBindingAdapter.setText(altitudeText, viewModelAltitudeText);
        }
        if ((dirtyFlags & 0x240001L) != 0L) {
            TextBindingAdapter.setText(climbText, viewModelClimbText);
        }
        if ((dirtyFlags & 0x280001L) != 0L) {
            TextBindingAdapter.setText(paceText, viewModelPaceText);
        }
        if ((dirtyFlags & 0x300001L) != 0L) {
            paceText.setVisibility(paceVisibility);
        }
        // buildTagSpannable (bit 0x4) and buildOrganizerSpannable (bit 0x8) pass Spannable values,
        // where the other text calls pass Strings.
        if ((dirtyFlags & 0x200005L) != 0L) {
            TextBindingAdapter.setText(cadenceText, viewModelCadenceText);
        }
        if ((dirtyFlags & 0x200201L) != 0L) {
            TextBindingAdapter.setText(powerText, viewModelPowerText);
        }
        if ((dirtyFlags & 0x200041L) != 0L) {
            TextBindingAdapter.setText(caloriesText, viewModelCaloriesText);
        }
    }
}
