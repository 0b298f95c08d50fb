/*
 * Maps nineteen id-tagged views plus the root and hands them to ComplexCardBinding in that class's
 * parameter order. A RewindButtonViewModel can be stored through setCard, but no expression reads
 * it: executeBindings only clears the dirty word. onFieldChange sends changes of local field 0 to
 * onChangeRewind, which sets bit 0x1 for property id 0 only.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.RewindButtonViewModel;
import com.ixrivik.R;

public class TripDetailRewindBinding extends ComplexCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id gets a fixed slot from 1 to 19. The icon card is slot 4 and the icon slot 5, the
     * reverse of their listing order, and the constructor casts rely on these numbers.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.trip_detail_rewind_header, 1);
        sViewsWithIds.put(R.id.trip_detail_button_rewind, 2);
        sViewsWithIds.put(R.id.trip_detail_button_rewind_background, 3);
        sViewsWithIds.put(R.id.trip_detail_button_rewind_icon, 5);
        sViewsWithIds.put(R.id.trip_detail_button_rewind_icon_card, 4);
        sViewsWithIds.put(R.id.trip_detail_button_rewind_progress, 6);
        sViewsWithIds.put(R.id.trip_detail_rewind_title, 7);
        sViewsWithIds.put(R.id.trip_detail_rewind_description, 8);
        sViewsWithIds.put(R.id.trip_detail_rewind_button, 9);
        sViewsWithIds.put(R.id.trip_detail_rewind_icon, 10);
        sViewsWithIds.put(R.id.trip_detail_button_export_gpx, 11);
        sViewsWithIds.put(R.id.trip_detail_button_export_gpx_header, 12);
        sViewsWithIds.put(R.id.trip_detail_button_export_gpx_header_small, 13);
        sViewsWithIds.put(R.id.trip_detail_button_open_route_planner, 14);
        sViewsWithIds.put(R.id.trip_detail_button_open_routeplanner_icon, 15);
        sViewsWithIds.put(R.id.trip_detail_button_open_routeplanner_text, 16);
        sViewsWithIds.put(R.id.trip_detail_button_share_link, 17);
        sViewsWithIds.put(R.id.trip_detail_button_share_icon, 18);
        sViewsWithIds.put(R.id.trip_detail_button_share_text, 19);
    }
    // views
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public TripDetailRewindBinding(DataBindingComponent bindingComponent, View root) {
        // Twenty slots: the root and the nineteen ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private TripDetailRewindBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observable local field, the one that case 0 in onFieldChange refers
        // to. The views follow the parent's parameter order, starting with slot 11.
        super(bindingComponent, root, 1
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (com.google.android.material.textview.MaterialTextView) bindings[12]
            , (com.google.android.material.textview.MaterialTextView) bindings[13]
            , (com.google.android.material.card.MaterialCardView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (com.google.android.material.textview.MaterialTextView) bindings[16]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[6]
            , (android.widget.ImageView) bindings[18]
            , (com.google.android.material.card.MaterialCardView) bindings[17]
            , (com.google.android.material.textview.MaterialTextView) bindings[19]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    /**
     * Reports a change only for property id 0. The bit it sets keeps hasPendingBindings true until
     * executeBindings clears it.
     */
    private boolean onChangeRewind(RewindButtonViewModel Rewind, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. With nothing bound, it only marks the initial empty
                // pass as pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRewind((RewindButtonViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void setCard(RewindButtonViewModel Card) {
        // Only stores the model: no observer is registered, no dirty bit is set and no rebind is
        // requested, so setting a card changes none of these views.
        this.card = Card;
    }

    @Override
    protected void executeBindings() {
        // Drops whichever of 0x1 or 0x2 was set in one step, since no view here depends on either.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): card
        flag 1 (0x2L): null
    flag mapping end*/
}
