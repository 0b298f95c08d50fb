/*
 * Fills a LinearLayout of six TextViews from a TripStatsViewModel that is observed in local slot
 * 0. onFieldChange routes each property change to onChangeViewModel, which sets one dirty bit and
 * returns true so a rebind is scheduled. executeBindings then snapshots and clears the flags,
 * calls only the getters whose mask matches, and passes each result to TextBindingAdapter.setText
 * for one TextView. Bits 0x1 and 0x80 are in every mask, so either one refreshes all six views.
 */
package app.binding;

import android.view.View;

public class ItemTripInfoBinding extends TextBinding2  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only textView is located by id (slot 7). The root and the six TextViews in slots 0 to 6 are
     * reached through their binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixrivik.R.id.textView, 7);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout container;
    @androidx.annotation.NonNull
    private final android.widget.TextView textViewInfo;
    @androidx.annotation.NonNull
    private final android.widget.TextView textViewName;
    @androidx.annotation.NonNull
    private final android.widget.TextView textViewSecond;
    @androidx.annotation.NonNull
    private final android.widget.TextView textViewThird;
    @androidx.annotation.NonNull
    private final android.widget.TextView textViewUnit;
    @androidx.annotation.NonNull
    private final android.widget.TextView textViewValue;
    private long mDirtyFlags = -1L;

    public ItemTripInfoBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemTripInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Slot 0 holds the view model that
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[7]
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.textViewInfo = (android.widget.TextView) bindings[2];
        this.textViewInfo.setTag(null);
        this.textViewName = (android.widget.TextView) bindings[1];
        this.textViewName.setTag(null);
        this.textViewSecond = (android.widget.TextView) bindings[5];
        this.textViewSecond.setTag(null);
        this.textViewThird = (android.widget.TextView) bindings[6];
        this.textViewThird.setTag(null);
        this.textViewUnit = (android.widget.TextView) bindings[4];
        this.textViewUnit.setTag(null);
        this.textViewValue = (android.widget.TextView) bindings[3];
        this.textViewValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 lies just above the seven property bits 0x1 to 0x40, and every mask in
                // executeBindings includes it, so the first pass updates all six TextViews.
                mDirtyFlags = 0x80L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.viewmodel2.TripStatsViewModel) object, fieldId);
        }
        return false;
    }
    // fieldId is the id of the view model property that changed; each one marks its own dirty bit
    private boolean onChangeViewModel(app.viewmodel2.TripStatsViewModel ViewModel, int fieldId) {
        // fieldId 0 sets 0x1, which every mask includes, so it refreshes every TextView rather
        // than just one.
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
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 63) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Any fieldId not listed leaves the flags unchanged and returns false, so no rebind is
        // requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String viewModelDistanceText = null;
        android.text.Spannable viewModelNameSpan = null;
        android.text.Spannable viewModelDurationSpan = null;
        android.text.Spannable viewModelDistanceSpan = null;
        java.lang.CharSequence viewModelClimbFallSummary = null;
        java.lang.CharSequence viewModelSeaLevelSummary = null;

        // Copying and zeroing under the lock means a change that arrives while the views are being
        // updated sets a fresh bit and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so every getter in this pass uses the same
        // instance. If it is null, each value stays null and the setters still run with null.
        app.viewmodel2.TripStatsViewModel viewModel = this.viewModel;
        // Example: fieldId 83 sets 0x4. Only the mask 0x85 matches, so only getDistanceText is
        // called and only textViewInfo is written.
        if ((dirtyFlags & 0x85L) != 0) {

                if (viewModel != null) {
                    // read viewModel.distanceText
                    viewModelDistanceText = viewModel.getDistanceText();
                }
        }
        if ((dirtyFlags & 0x91L) != 0) {

                if (viewModel != null) {
                    // read viewModel.nameSpan
                    viewModelNameSpan = viewModel.getNameSpan();
                }
        }
        if ((dirtyFlags & 0xa1L) != 0) {

                if (viewModel != null) {
                    // read viewModel.climbFallSummary
                    viewModelClimbFallSummary = viewModel.getClimbFallSummary();
                }
        }
        if ((dirtyFlags & 0xc1L) != 0) {

                if (viewModel != null) {
                    // read viewModel.seaLevelSummary
                    viewModelSeaLevelSummary = viewModel.getSeaLevelSummary();
                }
        }
        if ((dirtyFlags & 0x89L) != 0) {

                if (viewModel != null) {
                    // read viewModel.durationSpan
                    viewModelDurationSpan = viewModel.getDurationSpan();
                }
        }
        if ((dirtyFlags & 0x83L) != 0) {

                if (viewModel != null) {
                    // read viewModel.distanceSpan
                    viewModelDistanceSpan = viewModel.getDistanceSpan();
                }
        }
        // The setters reuse the read masks. textViewName shows distanceSpan, textViewValue shows
        // durationSpan, textViewUnit shows nameSpan, textViewSecond shows the climb and fall
        // summary, and textViewThird shows the sea-level summary.
        if ((dirtyFlags & 0x83L) != 0) {

            app.binding.adapters.TextBindingAdapter.setText(this.textViewName, viewModelDistanceSpan);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            app.binding.adapters.TextBindingAdapter.setText(this.textViewInfo, viewModelDistanceText);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            app.binding.adapters.TextBindingAdapter.setText(this.textViewValue, viewModelDurationSpan);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            app.binding.adapters.TextBindingAdapter.setText(this.textViewUnit, viewModelNameSpan);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            app.binding.adapters.TextBindingAdapter.setText(this.textViewSecond, viewModelClimbFallSummary);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            app.binding.adapters.TextBindingAdapter.setText(this.textViewThird, viewModelSeaLevelSummary);
        }
    }
}
