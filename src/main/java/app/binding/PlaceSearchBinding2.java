/*
 * Binding for a place search list that keeps the clear icon's visibility in step with the view
 * model's showClearButton flag. It tracks two observable slots: slot 1 is the
 * PlaceSearchList.State given to setViewModel, and slot 0 is the ObservableBoolean read from it
 * during executeBindings. A change to either one sets a dirty bit through onFieldChange and
 * schedules a rebind. executeBindings then takes and clears the bits under the lock, re-registers
 * the flag and sets the icon to VISIBLE or INVISIBLE.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivik.R;

public class PlaceSearchBinding2 extends PlaceSearchBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 2 and 3 are found by id; slot 1, the clear icon, is filled by mapBindings from
     * its binding tag, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.placeSearchListEditTextSearch, 2);
        sViewsWithIds.put(R.id.placeSearchListRecyclerView, 3);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRR0;

    private long mDirtyFlags = -1L;
    public PlaceSearchBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PlaceSearchBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots this binding registers, matching the two cases
        // in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mRR0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRR0.setTag(null);
        this.clearIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; it falls inside the 0x7 mask, so the first
                // executeBindings sets the icon's visibility even with no view model.
                mDirtyFlags = 0x4L;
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

    /**
     * Only fieldId 0, a change to the whole object, marks the view model bit; single-property
     * changes return false and cause no rebind.
     */
    private boolean onViewModelChanged(com.ixrivik.feature.placesearch.PlaceSearchList.State ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onObservableChanged(androidx.databinding.ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the flag registered in
        // executeBindings, 1 for the view model registered in setViewModel.
        switch (localFieldId) {
            case 0 :
                return onObservableChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onViewModelChanged((com.ixrivik.feature.placesearch.PlaceSearchList.State) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.ixrivik.feature.placesearch.PlaceSearchList.State ViewModel) {
        // Moves the slot 1 listener to the new view model; passing null only drops the old
        // listener.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags inside the lock means a change that arrives during
            // this pass sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixrivik.feature.placesearch.PlaceSearchList.State viewModel = mViewModel;
        // read viewModel.search.get() ? android.view.View.VISIBLE : android.view.View.INVISIBLE
        int ViewModelSearchGetAndroidViewViewVISIBLEAndroidViewViewINVISIBLE = 0;
        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel.search
                androidx.databinding.ObservableBoolean  ViewModelSearch = null;
                // read viewModel.search.get()
                boolean ViewModelSearchGet = false;
                // viewModel != null
                boolean viewModelNotNull = false;

                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    ViewModelSearch = viewModel.getShowClearButton();
                }
                // Runs on every pass because the view model may return a different
                // ObservableBoolean; a null here removes the listener from the previous one.
                updateRegistration(0, ViewModelSearch);


                if (ViewModelSearch != null) {
                    // read search.get()
                    ViewModelSearchGet = ViewModelSearch.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(ViewModelSearchGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // Example: a flag change sets 0x1, the 0x7 mask passes, and get() returning true
                // makes the icon VISIBLE. False, or a null view model, gives INVISIBLE, which
                // hides the icon but keeps its layout space.
                ViewModelSearchGetAndroidViewViewVISIBLEAndroidViewViewINVISIBLE = ((ViewModelSearchGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.clearIcon.setVisibility(ViewModelSearchGetAndroidViewViewVISIBLEAndroidViewViewINVISIBLE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.search
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): full rebind
        flag 3 (0x8L): viewModel.search.get() is false
        flag 4 (0x10L): viewModel.search.get() is true
    flag mapping end*/
}
