/*
 * Binds a longest-trip card and passes all of its views to the superclass. The root is a
 * MaterialCardView wrapping a ConstraintLayout that holds title, header, distance, duration, climb
 * and pro-badge texts. mapBindings fills an eight-slot array, the private constructor casts each
 * slot, and dirtyFlags is the only state the rebind methods share. Unlike the other bindings here
 * it keeps no root field of its own, and the card at slot 0 goes straight to the superclass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class LongestTripCardBinding extends TripSummaryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    private long dirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the inner container. Slot 0 is the card itself, which mapBindings assigns to
        // the root, so it does not appear in this map.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.longestTripTitle, 2);
        sViewsWithIds.put(R.id.longestTripDistance, 3);
        sViewsWithIds.put(R.id.longestTripDuration, 4);
        sViewsWithIds.put(R.id.longestTripClimb, 5);
        sViewsWithIds.put(R.id.proBadge, 6);
        sViewsWithIds.put(R.id.longestTripHeader, 7);
    }

    public LongestTripCardBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LongestTripCardBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) objects[1]
                , (MaterialCardView) objects[0]
                , (MaterialTextView) objects[5]
                , (MaterialTextView) objects[3]
                , (MaterialTextView) objects[4]
                , (MaterialTextView) objects[7]
                , (MaterialTextView) objects[2]
                , (MaterialTextView) objects[6]
        );
        // Clears the tag on the inherited card field, since this class has no local root field;
        // setRootTag then attaches this binding to the root view.
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
