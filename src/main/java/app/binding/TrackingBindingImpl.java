/*
 * Concrete binding for the tracking screen, a ConstraintLayout with a map, status views, buttons
 * and an included countdown layout. Construction maps twenty-one slots and hands them to
 * TrackingFragmentBinding, then registers the included binding as a child. Dirty flags live in one
 * long guarded by the instance lock. invalidateAll and executeBindings act on this binding first
 * and then pass on to includeTrackDistance. hasPendingBindings reports true if either binding is
 * dirty. Change notices for observed field 0 set a flag and ask for a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.TrackingButtonGroup;
import com.ixrivik.customeview.TripInfoView;

import org.maplibre.android.maps.MapView;

public class TrackingBindingImpl extends TrackingFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares a single include inside the root (index 0). The view_pack_countdown tag is
        // resolved into bindings[2] using R.layout.view_pack_countdown, and that slot is later
        // cast to TitleContentBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0
            , new String[] {"view_pack_countdown"}
            , new int[] {2}
            , new int[] {R.layout.view_pack_countdown});
        // Slots 1 and 3 to 20 come from view ids; slot 2 is taken by the include and slot 0 by the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.trackingNearbyPack, 1);
        sViewsWithIds.put(R.id.trackingMap, 3);
        sViewsWithIds.put(R.id.trackingPackMessages, 4);
        sViewsWithIds.put(R.id.trackingGPSStatus, 5);
        sViewsWithIds.put(R.id.trackingGPSStatusIcon, 6);
        sViewsWithIds.put(R.id.trackingGPSStatusText, 7);
        sViewsWithIds.put(R.id.trackingNavigationButton, 8);
        sViewsWithIds.put(R.id.trackingNavigationButtonInfo, 9);
        sViewsWithIds.put(R.id.trackingTripInfo, 10);
        sViewsWithIds.put(R.id.topBarrier, 11);
        sViewsWithIds.put(R.id.topBarrierTrackingNearbyPack, 12);
        sViewsWithIds.put(R.id.pauseStatus, 13);
        sViewsWithIds.put(R.id.trackingAutoPauseCountDown, 14);
        sViewsWithIds.put(R.id.trackingAutoPauseIndicator, 15);
        sViewsWithIds.put(R.id.trackingOptions, 16);
        sViewsWithIds.put(R.id.trackingButtonGroup, 17);
        sViewsWithIds.put(R.id.trackingFollowPositionBtn, 18);
        sViewsWithIds.put(R.id.trackingMapPicker, 19);
        sViewsWithIds.put(R.id.guideline, 20);
    }

    /**
     * -1 keeps the binding pending until the first executeBindings resets it.
     */
    private long dirtyFlags = -1;
    public TrackingBindingImpl(DataBindingComponent bindable, View root) {
        // The array has 21 slots; for example, R.id.trackingMap maps to 3, so bindings[3] is the
        // MapView passed to the superclass.
        this(bindable, root, mapBindings(bindable, root, 21, sIncludes, sViewsWithIds));
    }
    private TrackingBindingImpl(DataBindingComponent bindable, View root, Object[] bindings) {
        // The 1 declares one observed field, which onFieldChange handles as local id 0. The
        // arguments follow the superclass's parameter order, and bindings[2] is the included
        // binding, not a plain view.
        super(bindable, root, 1
            , (View) bindings[20]
            , (FrameLayout) bindings[13]
            , (ConstraintLayout) bindings[0]
            , (Barrier) bindings[11]
            , (Barrier) bindings[12]
            , (MaterialTextView) bindings[14]
            , (MaterialTextView) bindings[15]
            , (TrackingButtonGroup) bindings[17]
            , (ImageView) bindings[18]
            , (LinearLayout) bindings[5]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (MapView) bindings[3]
            , (ImageView) bindings[19]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[9]
            , (View) bindings[1]
            , (ImageView) bindings[16]
            , (TitleContentBinding) bindings[2]
            , (FloatingActionButton) bindings[4]
            , (TripInfoView) bindings[10]
        );
        // Clears the tag on rootLayout that mapBindings used to locate it.
        this.rootLayout.setTag(null);
        // Registers the included binding as a child, so that it follows this binding's lifecycle.
        setContainedBinding(this.includeTrackDistance);
        
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work when only the included countdown binding is dirty.
        if (this.includeTrackDistance.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value marks a rebind as pending; executeBindings resets it to 0.
            dirtyFlags = 0x4L;
        }
        // Invalidates the included binding as well, so that one rebind refreshes both.
        includeTrackDistance.invalidateAll();
        requestRebind();
    }

    /**
     * Only local field 0 is observed; every other id returns false, and no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((TitleContentBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 and returns true only for field id 0; any other fieldId is ignored, and false
     * is returned.
     */
    private boolean onChangeViewModel(TitleContentBinding ViewModel, int fieldId) {
            // field id 0 means any property of the included binding changed
            if (fieldId == 0) {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Runs the included binding's pending work after this binding's flags are cleared, so a
        // single frame updates both.
        executeBindingsOn(includeTrackDistance);
    }
}
