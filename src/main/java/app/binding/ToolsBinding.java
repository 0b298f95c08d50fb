/*
 * Binds a tools screen whose NestedScrollView root wraps a LinearLayout of entries, texts and an
 * included layout. mapBindings fills 27 slots: the root at 0, the LinearLayout at 1, the included
 * layout's CardTextBinding at 2, and the remaining views at 3 to 26. The included binding is
 * observed as local field 0, so its changes set bit 0 here. invalidateAll, hasPendingBindings and
 * executeBindings all forward to it. This class binds no expressions of its own.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;

public class ToolsBinding extends ToolsFragmentBinding {

    /**
     * Sized for all 27 slots. setIncludes records that the view in slot 1 contains one include,
     * the bonus_club_highlight_entry layout, whose binding is stored in slot 2.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(27);
    static {
        includes.setIncludes(1, new String[] {"bonus_club_highlight_entry"}, new int[] {2}, new int[] {R.layout.bonus_club_highlight_entry});
    }
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.headerTools, 3);
        viewIds.put(R.id.userIcon, 4);
        viewIds.put(R.id.entryItemLayout, 5);
        viewIds.put(R.id.entryGroups, 6);
        viewIds.put(R.id.entryStatistics, 7);
        viewIds.put(R.id.entryAchievements, 8);
        viewIds.put(R.id.entryPhotos, 9);
        viewIds.put(R.id.entryOfflineMaps, 10);
        viewIds.put(R.id.entryGetaways, 11);
        viewIds.put(R.id.entryGarage, 12);
        viewIds.put(R.id.entryBikeService, 13);
        viewIds.put(R.id.entryBonusClub, 14);
        viewIds.put(R.id.cardoConnectLink, 15);
        viewIds.put(R.id.cardoConnectIcon, 16);
        viewIds.put(R.id.cardoConnectText, 17);
        viewIds.put(R.id.becomeProItem, 18);
        viewIds.put(R.id.headerMore, 19);
        viewIds.put(R.id.entryAccountSettings, 20);
        viewIds.put(R.id.entrySubscriptionSettings, 21);
        viewIds.put(R.id.entryInviteFriend, 22);
        viewIds.put(R.id.entryFeedback, 23);
        viewIds.put(R.id.entryHelp, 24);
        viewIds.put(R.id.entryCode, 25);
        viewIds.put(R.id.entryDebug, 26);
    }
    // views
    private final LinearLayout rootLayout;

    public ToolsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, includes, viewIds));
    }
    private ToolsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 1, is the number of observed local fields. It matches the single
        // case in onFieldChange, which handles the included binding.
        super(bindingComponent, root, 1
            , (com.ixrivik.customeview.BecomeProView) bindings[18]
            , (app.binding.CardTextBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.google.android.material.textview.MaterialTextView) bindings[17]
            , (com.google.android.material.textview.MaterialTextView) bindings[20]
            , (com.ixrivik.customeview.ToolsEntry) bindings[8]
            , (com.ixrivik.customeview.ToolsEntry) bindings[13]
            , (com.ixrivik.customeview.ToolsEntry) bindings[14]
            , (com.google.android.material.textview.MaterialTextView) bindings[25]
            , (com.google.android.material.textview.MaterialTextView) bindings[26]
            , (com.google.android.material.textview.MaterialTextView) bindings[23]
            , (com.ixrivik.customeview.ToolsEntry) bindings[12]
            , (com.ixrivik.customeview.ToolsEntry) bindings[11]
            , (com.ixrivik.customeview.ToolsEntry) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[24]
            , (com.google.android.material.textview.MaterialTextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.ixrivik.customeview.ToolsEntry) bindings[10]
            , (com.ixrivik.customeview.ToolsEntry) bindings[9]
            , (com.ixrivik.customeview.ToolsEntry) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[21]
            , (com.google.android.material.textview.MaterialTextView) bindings[19]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (com.ixrivik.customeview.RiserUserIcon) bindings[4]
            );
        // Registers the included binding with this one, so the two are linked as parent and child.
        this.setContainedBinding(this.userCard);
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        // The scroll view is the tree root, reached through the superclass field scrollView. Like
        // the inner LinearLayout, its mapping tag is cleared.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Also invalidates the included binding, so one call refreshes the whole screen.
        userCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts too, even when this binding's own flags are
        // clear.
        if (userCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.binding.CardTextBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Handles changes from the included binding. Field id 0 marks bit 0 dirty and returns true so
     * a rebind follows; any other field id is ignored and returns false.
     */
    private boolean onChangeViewModel(app.binding.CardTextBinding ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work in this pass, after this binding's own flags
        // are cleared.
        executeBindingsOn(userCard);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
