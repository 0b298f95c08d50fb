/*
 * Binds the inflated layout of a scroll-view form to the view fields declared in
 * ProfileFormBinding. A static table gives each of 31 child view ids a slot number. The public
 * constructor has mapBindings fill a 32-slot array from the view tree. The private constructor
 * passes those slots, cast to their widget types, up to the superclass in the superclass's own
 * parameter order. No variables or observables are bound, so the dirty flag only records whether a
 * scheduled rebind has run yet.
 */
package app.binding;

import android.view.View;

import com.ixrivik.R;

public class CreateGetawayBinding2 extends ProfileFormBinding {

    /**
     * Null because this layout has no included sub-layouts whose bindings mapBindings would also
     * need to build.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.ScrollView mRoot;

    static {
        sIncludes = null;
        // Slots run from 1 to 31 and slot 0 is kept for the root, so a view added here needs the
        // next free slot and a matching increase of the array size passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.createGetawayPhotoContainer, 1);
        sViewsWithIds.put(R.id.createGetawayPhotoEmptyView, 2);
        sViewsWithIds.put(R.id.createGetawayPhoto, 3);
        sViewsWithIds.put(R.id.createGetawayDurationHeader, 4);
        sViewsWithIds.put(R.id.createGetawayDuration, 5);
        sViewsWithIds.put(R.id.createGetawayDivider3, 6);
        sViewsWithIds.put(R.id.createGetawayStyleHeader, 7);
        sViewsWithIds.put(R.id.createGetawayStyle, 8);
        sViewsWithIds.put(R.id.createGetawayDivider2, 9);
        sViewsWithIds.put(R.id.createGetawayStartTimeHeader, 10);
        sViewsWithIds.put(R.id.createGetawayStartTime, 11);
        sViewsWithIds.put(R.id.createGetawayDivider5, 12);
        sViewsWithIds.put(R.id.createGetawayEndTimeHeader, 13);
        sViewsWithIds.put(R.id.createGetawayEndTime, 14);
        sViewsWithIds.put(R.id.createGetawayDivider4, 15);
        sViewsWithIds.put(R.id.createGetawayMeetingPointHeader, 16);
        sViewsWithIds.put(R.id.createGetawayMeetingPoint, 17);
        sViewsWithIds.put(R.id.createGetawayDivider6, 18);
        sViewsWithIds.put(R.id.createGetawayTitleHeader, 19);
        sViewsWithIds.put(R.id.createGetawayTitle, 20);
        sViewsWithIds.put(R.id.createGetawayDivider1, 21);
        sViewsWithIds.put(R.id.createGetawayDescriptionHeader, 22);
        sViewsWithIds.put(R.id.createGetawayDescription, 23);
        sViewsWithIds.put(R.id.createGetawayDivider7, 24);
        sViewsWithIds.put(R.id.createGetawayParticipantsHeader, 25);
        sViewsWithIds.put(R.id.createGetawayParticipants, 26);
        sViewsWithIds.put(R.id.createGetawaySeeAllParticipants, 27);
        sViewsWithIds.put(R.id.createGetawayDivider8, 28);
        sViewsWithIds.put(R.id.createGetawayVisibilityHeader, 29);
        sViewsWithIds.put(R.id.createGetawayVisibility, 30);
        sViewsWithIds.put(R.id.guideline3, 31);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true from construction until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public CreateGetawayBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 32 is the root slot plus the 31 id slots above; the count must be at least the highest
        // slot number plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private CreateGetawayBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false. Arguments follow the superclass parameter order, not slot order: slot 23
        // (createGetawayDescription) goes first and slot 31 (guideline3) last, and a wrong slot
        // here fails as a ClassCastException at inflation.
        super(bindingComponent, root, 0
                , (com.ixrivik.customeview.ClearableEditText) bindings[23]
                , (android.widget.TextView) bindings[22]
                , (android.view.View) bindings[21]
                , (android.view.View) bindings[9]
                , (android.view.View) bindings[6]
                , (android.view.View) bindings[15]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[18]
                , (android.view.View) bindings[24]
                , (android.view.View) bindings[28]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (com.ixrivik.customeview.ClearableTextView) bindings[14]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[16]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.TextView) bindings[25]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.FrameLayout) bindings[1]
                , (com.ixrivik.customeview.EmptyView) bindings[2]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (com.ixrivik.customeview.ClearableEditText) bindings[20]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[29]
                , (androidx.constraintlayout.widget.Guideline) bindings[31]
        );
        // Slot 0 always holds the layout root, so this cast breaks if the root element stops being
        // a ScrollView.
        this.mRoot = (android.widget.ScrollView) bindings[0];
        this.mRoot.setTag(null);
        // Records this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Schedules the first binding pass; until it runs, hasPendingBindings stays true.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, because this single bit is the only flag the class uses.
            mDirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a binding pass only marks the pending work as done.
            mDirtyFlags = 0;
        }
    }
}
