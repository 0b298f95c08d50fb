/*
 * Fills a ConstraintLayout of trip figures from an observed TripStatsViewModel. It sets text or
 * visibility on eleven views here and passes nine more views, found by id, to the superclass.
 * setViewModel registers the view model in local slot 0, stores it and marks bit 0x1. Later
 * property changes arrive through onFieldChange and onChangeViewModel, each of which sets one bit.
 * executeBindings snapshots the flags, calls only the getters whose mask matches, and applies the
 * result through TextBindingAdapter.setText or setVisibility. Bits 0x1 and 0x1000 are in every
 * mask, so a new view model or invalidateAll refreshes every view.
 */
package app.binding;

import android.view.View;

public class TripDetailStatsBinding extends MenuBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids map to slots 12 to 20. Slots 0 to 11 hold the root and the eleven tagged views
     * assigned in the constructor, which is why mapBindings is asked for 21 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixrivik.R.id.trip_detail_stats_distance, 12);
        sViewsWithIds.put(com.ixrivik.R.id.trip_stats_divider_top_start, 13);
        sViewsWithIds.put(com.ixrivik.R.id.trip_detail_stats_duration, 14);
        sViewsWithIds.put(com.ixrivik.R.id.trip_detail_stats_avg_speed, 15);
        sViewsWithIds.put(com.ixrivik.R.id.trip_detail_stats_top_speed, 16);
        sViewsWithIds.put(com.ixrivik.R.id.trip_detail_stats_climb, 17);
        sViewsWithIds.put(com.ixrivik.R.id.trip_stats_divider_bottom_start, 18);
        sViewsWithIds.put(com.ixrivik.R.id.trip_detail_stats_start, 19);
        sViewsWithIds.put(com.ixrivik.R.id.trip_detail_stats_sea_level, 20);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    @androidx.annotation.NonNull
    private final com.google.android.material.textview.MaterialTextView tripAvgSpeed;
    @androidx.annotation.NonNull
    private final com.google.android.material.textview.MaterialTextView tripClimb;
    @androidx.annotation.NonNull
    private final com.google.android.material.textview.MaterialTextView tripClimbValue;
    @androidx.annotation.NonNull
    private final com.google.android.material.textview.MaterialTextView tripDistance;
    @androidx.annotation.NonNull
    private final com.google.android.material.textview.MaterialTextView tripDuration;
    /**
     * tripSeaLevelDividerBottom and tripTopSpeedDividerTop are bound only for visibility, never
     * for text.
     */
    @androidx.annotation.NonNull
    private final android.widget.ImageView tripSeaLevelDividerBottom;
    @androidx.annotation.NonNull
    private final com.google.android.material.textview.MaterialTextView tripSeaLevelValue;
    @androidx.annotation.NonNull
    private final com.google.android.material.textview.MaterialTextView tripStart;
    @androidx.annotation.NonNull
    private final com.google.android.material.textview.MaterialTextView tripStartValue;
    @androidx.annotation.NonNull
    private final com.google.android.material.textview.MaterialTextView tripTopSpeed;
    @androidx.annotation.NonNull
    private final android.widget.ImageView tripTopSpeedDividerTop;
    /**
     * Starts at -1 so hasPendingBindings is true before the constructor's invalidateAll narrows
     * the flag to 0x1000.
     */
    private long mDirtyFlags = -1L;

    public TripDetailStatsBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private TripDetailStatsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, slot 0, which setViewModel fills. The casts
        // pick slots by index, so the parameter order does not follow slot order.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[13]
            );
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.tripAvgSpeed = (com.google.android.material.textview.MaterialTextView) bindings[11];
        this.tripAvgSpeed.setTag(null);
        this.tripClimb = (com.google.android.material.textview.MaterialTextView) bindings[3];
        this.tripClimb.setTag(null);
        this.tripClimbValue = (com.google.android.material.textview.MaterialTextView) bindings[7];
        this.tripClimbValue.setTag(null);
        this.tripDistance = (com.google.android.material.textview.MaterialTextView) bindings[1];
        this.tripDistance.setTag(null);
        this.tripDuration = (com.google.android.material.textview.MaterialTextView) bindings[10];
        this.tripDuration.setTag(null);
        this.tripSeaLevelDividerBottom = (android.widget.ImageView) bindings[6];
        this.tripSeaLevelDividerBottom.setTag(null);
        this.tripSeaLevelValue = (com.google.android.material.textview.MaterialTextView) bindings[9];
        this.tripSeaLevelValue.setTag(null);
        this.tripStart = (com.google.android.material.textview.MaterialTextView) bindings[5];
        this.tripStart.setTag(null);
        this.tripStartValue = (com.google.android.material.textview.MaterialTextView) bindings[8];
        this.tripStartValue.setTag(null);
        this.tripTopSpeed = (com.google.android.material.textview.MaterialTextView) bindings[2];
        this.tripTopSpeed.setTag(null);
        this.tripTopSpeedDividerTop = (android.widget.ImageView) bindings[4];
        this.tripTopSpeedDividerTop.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 lies just above the twelve property bits 0x1 to 0x800 and is part of
                // every mask in executeBindings. The constructor's call therefore makes the first
                // pass set all eleven views.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable app.viewmodel2.TripStatsViewModel ViewModel) {
        // updateRegistration moves the observed object in slot 0 to the new view model, so that
        // view model's property changes now reach onFieldChange. This happens before the field is
        // assigned.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every mask, so replacing the view model, even with null, refreshes all
            // eleven views on the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are notified before the rebind is requested.
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.viewmodel2.TripStatsViewModel) object, fieldId);
        }
        return false;
    }
    // fieldId is the id of the view model property that changed; each one marks its own dirty bit
    private boolean onChangeViewModel(app.viewmodel2.TripStatsViewModel ViewModel, int fieldId) {
        // Example: fieldId 88 sets 0x40, which only the mask 0x1041 contains. The next pass then
        // reads just getMaxSpeedVisible and changes only the visibility of tripStart and the
        // bottom divider.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 83) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 74) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 88) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 65) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // An unlisted fieldId leaves the flags as they were and returns false, so nothing is
        // rescheduled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelIsMaxSpeedVisibleTripStartViewGONEViewVISIBLE = 0;
        int viewModelIsMaxSpeedVisibleTripSeaLevelDividerBottomViewVISIBLEViewGONE = 0;
        java.lang.CharSequence viewModelFallText = null;
        boolean viewModelIsMaxSpeedHidden = false;
        java.lang.String viewModelDistanceText = null;
        android.text.Spannable viewModelDurationSpan = null;
        java.lang.CharSequence viewModelClimbText = null;
        java.lang.CharSequence viewModelSeaLevelMaxText = null;
        int viewModelIsMaxSpeedHiddenTripTopSpeedDividerTopViewVISIBLEViewGONE = 0;
        boolean viewModelIsMaxSpeedVisible = false;
        java.lang.String viewModelDateText = null;
        android.text.Spannable viewModelNameSpan = null;
        java.lang.CharSequence viewModelSeaLevelMinText = null;
        android.text.Spannable viewModelDistanceSpan = null;

        // The flags are snapshotted and cleared under the lock, so a change made during this pass
        // sets a new bit and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local. When it is null, every text value stays null
        // and both visibility flags stay false.
        app.viewmodel2.TripStatsViewModel viewModel = this.viewModel;
        // 0x1fff covers all thirteen bits that this class stores in mDirtyFlags. With nothing
        // pending, no getter is called and none of the setters below runs either.
        if ((dirtyFlags & 0x1fffL) != 0) {


            if ((dirtyFlags & 0x1005L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.distanceText
                        viewModelDistanceText = viewModel.getDistanceText();
                    }
            }
            // The divider above the top speed is VISIBLE when isMaxSpeedHidden is true and GONE
            // otherwise. With a null view model the flag stays false, so the divider is GONE.
            if ((dirtyFlags & 0x1011L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isMaxSpeedHidden
                        viewModelIsMaxSpeedHidden = viewModel.getMaxSpeedHidden();
                    }
                if((dirtyFlags & 0x1011L) != 0) {
                    if(viewModelIsMaxSpeedHidden) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                // read viewModel.isMaxSpeedHidden ? View.VISIBLE : View.GONE
                viewModelIsMaxSpeedHiddenTripTopSpeedDividerTopViewVISIBLEViewGONE = ((viewModelIsMaxSpeedHidden) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // One flag drives two views in opposite ways. When isMaxSpeedVisible is true,
            // tripStart is GONE and the bottom divider is VISIBLE; when it is false, the reverse.
            // A null view model counts as false, which leaves tripStart VISIBLE and the divider
            // GONE.
            if ((dirtyFlags & 0x1041L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isMaxSpeedVisible
                        viewModelIsMaxSpeedVisible = viewModel.getMaxSpeedVisible();
                    }
                if((dirtyFlags & 0x1041L) != 0) {
                    if(viewModelIsMaxSpeedVisible) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                    }
                }


                // read viewModel.isMaxSpeedVisible ? View.GONE : View.VISIBLE
                viewModelIsMaxSpeedVisibleTripStartViewGONEViewVISIBLE = ((viewModelIsMaxSpeedVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModel.isMaxSpeedVisible ? View.VISIBLE : View.GONE
                viewModelIsMaxSpeedVisibleTripSeaLevelDividerBottomViewVISIBLEViewGONE = ((viewModelIsMaxSpeedVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1021L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nameSpan
                        viewModelNameSpan = viewModel.getNameSpan();
                    }
            }
            // Each getter here has its own bit beside 0x1 and 0x1000. For example, fieldId 64 sets
            // 0x400, which only the mask 0x1401 contains, so the other getters are skipped in that
            // pass.
            if ((dirtyFlags & 0x1401L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.seaLevelMaxText
                        viewModelSeaLevelMaxText = viewModel.getSeaLevelMaxText();
                    }
            }
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.seaLevelMinText
                        viewModelSeaLevelMinText = viewModel.getSeaLevelMinText();
                    }
            }
            if ((dirtyFlags & 0x1081L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.climbText
                        viewModelClimbText = viewModel.getClimbText();
                    }
            }
            if ((dirtyFlags & 0x1201L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dateText
                        viewModelDateText = viewModel.getDateText();
                    }
            }
            if ((dirtyFlags & 0x1101L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fallText
                        viewModelFallText = viewModel.getFallText();
                    }
            }
            if ((dirtyFlags & 0x1003L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.distanceSpan
                        viewModelDistanceSpan = viewModel.getDistanceSpan();
                    }
            }
            if ((dirtyFlags & 0x1009L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.durationSpan
                        viewModelDurationSpan = viewModel.getDurationSpan();
                    }
            }
        }
        // The setters reuse the read masks, so a view is written only in a pass that just read its
        // value. The pairs are tripDistance with distanceSpan, tripDuration with seaLevelMaxText,
        // tripAvgSpeed with seaLevelMinText, tripTopSpeed with distanceText and tripClimb with
        // durationSpan.
        if ((dirtyFlags & 0x1003L) != 0) {

            app.binding.adapters.TextBindingAdapter.setText(this.tripDistance, viewModelDistanceSpan);
        }
        if ((dirtyFlags & 0x1401L) != 0) {

            app.binding.adapters.TextBindingAdapter.setText(this.tripDuration, viewModelSeaLevelMaxText);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            app.binding.adapters.TextBindingAdapter.setText(this.tripAvgSpeed, viewModelSeaLevelMinText);
        }
        if ((dirtyFlags & 0x1005L) != 0) {

            app.binding.adapters.TextBindingAdapter.setText(this.tripTopSpeed, viewModelDistanceText);
        }
        if ((dirtyFlags & 0x1009L) != 0) {

            app.binding.adapters.TextBindingAdapter.setText(this.tripClimb, viewModelDurationSpan);
        }
        if ((dirtyFlags & 0x1011L) != 0) {

            this.tripTopSpeedDividerTop.setVisibility(viewModelIsMaxSpeedHiddenTripTopSpeedDividerTopViewVISIBLEViewGONE);
        }
        // tripStart takes nameSpan under the mask 0x1021 and its visibility under 0x1041. These
        // are independent, so a tripStart set to GONE still receives text.
        if ((dirtyFlags & 0x1021L) != 0) {

            app.binding.adapters.TextBindingAdapter.setText(this.tripStart, viewModelNameSpan);
        }
        if ((dirtyFlags & 0x1041L) != 0) {

            this.tripStart.setVisibility(viewModelIsMaxSpeedVisibleTripStartViewGONEViewVISIBLE);
            this.tripSeaLevelDividerBottom.setVisibility(viewModelIsMaxSpeedVisibleTripSeaLevelDividerBottomViewVISIBLEViewGONE);
        }
        // tripClimbValue shows climbText, tripStartValue shows fallText and tripSeaLevelValue
        // shows dateText, each only when its own bit or 0x1 or 0x1000 is set.
        if ((dirtyFlags & 0x1081L) != 0) {

            app.binding.adapters.TextBindingAdapter.setText(this.tripClimbValue, viewModelClimbText);
        }
        if ((dirtyFlags & 0x1101L) != 0) {

            app.binding.adapters.TextBindingAdapter.setText(this.tripStartValue, viewModelFallText);
        }
        if ((dirtyFlags & 0x1201L) != 0) {

            app.binding.adapters.TextBindingAdapter.setText(this.tripSeaLevelValue, viewModelDateText);
        }
    }
}
