/*
 * Binds the place-search map screen: the two icon views call into an InputHandler when tapped, and
 * an observable loading flag on a State object switches the icons and a progress indicator on or
 * off. Setters set a dirty bit and request a rebind. executeBindings then takes and clears those
 * bits under a lock and updates only the views they cover. Clicks arrive through
 * BindingClickListener as numbered sources and are routed in _internalCallbackOnClick. Changes on
 * registered observables come back through onFieldChange and set more bits.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrivik.R;
import com.ixrivik.feature.placesearch.PlaceSearchMapFragment;

import app.binding.listeners.BindingClickListener;

public class FragmentPlaceSearchMapBinding extends PlaceSearchMapBinding implements BindingClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the two views found by resource id to slots 4 and 5 of the array that mapBindings
     * returns; slots 0 to 3 are filled without this table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.placeSearchMapTextViewHint, 4);
        sViewsWithIds.put(R.id.placeSearchMapView, 5);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mClickListener1;
    @Nullable
    private final android.view.View.OnClickListener mClickListener2;

    /**
     * Bit set of pending work: 0x1 map click listener, 0x2 loading flag, 0x4 search listener, 0x8
     * full refresh. It starts at -1, so every bit is set until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentPlaceSearchMapBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 is the root ConstraintLayout and 1 to 5 are the child views handed to
        // the superclass.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentPlaceSearchMapBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observables this binding can register; they appear as local field
        // ids 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (org.maplibre.android.maps.MapView) bindings[5]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The views have already been located, so their tags are cleared here.
        this.rootLayout.setTag(null);
        this.startIcon.setTag(null);
        this.endIcon.setTag(null);
        this.progressIndicator.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener1 = new BindingClickListener(this, 2);
        mClickListener2 = new BindingClickListener(this, 1);
        // Schedules the first full bind, which is the pass that attaches the click listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is assigned, not OR-ed, so earlier bits are replaced. Because 0x8 is also
            // inside the 0xe mask, the next bind both attaches listeners and recomputes
            // visibility.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the registered InputHandler and field 1 is the ObservableBoolean from
        // isLoading(). Returning true tells the caller a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((PlaceSearchMapFragment.InputHandler) object, fieldId);
            case 1 :
                return onChangeStateObservable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(PlaceSearchMapFragment.InputHandler ViewModel, int fieldId) {
        // Only fieldId 0 marks the listener dirty; any other id returns false and changes nothing.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeStateObservable(androidx.databinding.ObservableBoolean StateObservable, int fieldId) {
        // Only fieldId 0 marks the loading flag dirty with bit 0x2; any other id returns false.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // mSearchListener != null
        boolean searchListenerJavaLangObjectNull = false;
        // mSearchListener
        PlaceSearchMapFragment.InputHandler mSearchListener = mMapClickListener;



        // With no handler set, a click does nothing.
        searchListenerJavaLangObjectNull = (mSearchListener) != (null);
        if (searchListenerJavaLangObjectNull) {


            // Example: a tap on the start icon arrives with sourceId 2 and calls cancel(); a tap
            // on the end icon arrives with 1 and calls confirm().
            switch(sourceId) {
                case 2: {
                    mSearchListener.cancel();
                    break;
                }
                case 1: {
                    mSearchListener.confirm();
                    break;
                }
            }
        }
    }

    @Override
    public void setMapClickListener(@Nullable PlaceSearchMapFragment.InputHandler MapClickListener) {
        // Registering the handler as local field 0 routes its property changes back through
        // onFieldChange, which sets bit 0x1. A new handler takes over that registration.
        updateRegistration(0, MapClickListener);
        this.mMapClickListener = MapClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setSearchListener(@Nullable PlaceSearchMapFragment.State SearchListener) {
        // The State itself is not registered as an observable; only the isLoading flag it exposes
        // is, and that happens during executeBindings.
        this.mSearchListener = SearchListener;
        synchronized(this) {
            // Bit 0x4 lies inside the 0xe mask, so the next bind rereads isLoading from the new
            // State.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and zeroing under the lock means a change made while the views update
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean stateObservableIsLoading = null;
        PlaceSearchMapFragment.State mSearchListener = this.mSearchListener;
        boolean stateObservableIsLoadingGet = false;
        int intStateObservableIsLoadingViewVISIBLEViewGONE = 0;
        int stateObservableIsLoadingViewVISIBLEViewGONE = 0;

        // A set bit among 0x2, 0x4 and 0x8 means the loading state must be read again.
        if ((dirtyFlags & 0xeL) != 0) {



                // A null State leaves the flag null, so loading counts as false and the icons stay
                // visible.
                if (mSearchListener != null) {
                    // read mSearchListener.isLoading
                    stateObservableIsLoading = mSearchListener.isLoading();
                }
                // Tracks whichever ObservableBoolean is current, so toggling it later reaches
                // onFieldChange case 1 and sets 0x2.
                updateRegistration(1, stateObservableIsLoading);


                if (stateObservableIsLoading != null) {
                    // read mSearchListener.isLoading.get()
                    stateObservableIsLoadingGet = stateObservableIsLoading.get();
                }
            if((dirtyFlags & 0xeL) != 0) {
                if(stateObservableIsLoadingGet) {
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x50L;
                }
            }


            // start and end icons are shown while not loading
            stateObservableIsLoadingViewVISIBLEViewGONE = !stateObservableIsLoadingGet ? android.view.View.VISIBLE : android.view.View.GONE;
            // progress indicator is shown while loading
            intStateObservableIsLoadingViewVISIBLEViewGONE = stateObservableIsLoadingGet ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Listeners are attached only on a full refresh, since they never change after
        // construction.
        if ((dirtyFlags & 0x8L) != 0) {

            this.startIcon.setOnClickListener(mClickListener1);
            this.endIcon.setOnClickListener(mClickListener2);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Example: isLoading true gives GONE for both icons and VISIBLE for the progress
            // indicator; false gives the reverse.
            this.startIcon.setVisibility(stateObservableIsLoadingViewVISIBLEViewGONE);
            this.endIcon.setVisibility(stateObservableIsLoadingViewVISIBLEViewGONE);
            this.progressIndicator.setVisibility(intStateObservableIsLoadingViewVISIBLEViewGONE);
        }
    }
}
