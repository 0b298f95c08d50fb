/*
 * Binds a PackMemberViewModel to a row made of a user icon and two text views. setUser registers
 * the item for property changes, and each change callback sets a dirty bit for that property.
 * executeBindings then reads only the item values whose bits are set and writes them to the views.
 * Tapping the row calls the item's onSecondaryClick and tapping nameText calls onPrimaryClick,
 * through two reusable listener objects that hold the current item. Bit 0x20 means invalidate
 * everything and bit 0x1 means the item was replaced; every update mask contains both.
 */
package app.binding;

import android.view.View;

import app.binding.adapters.TextBindingAdapter;
import app.viewmodel2.PackMemberViewModel;

public class UserRowBinding2 extends UserProfileBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    /**
     * Created on the first bind with a non-null user and reused afterwards; withItem only swaps
     * the item they point at.
     */
    private OpenClickListener mOpenListener;
    private EditClickListener mEditListener;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * All bits set initially, so every mask matches until the first pass clears the flags.
     */
    private long mDirtyFlags = -1L;

    public UserRowBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 4 slots: root at 0, then the icon, subtitle and name text at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private UserRowBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which setUser fills at index 0 with the item.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (com.ixrivik.customeview.RiserUserIcon) bindings[1]
        );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.nameText.setTag(null);
        this.subtitleText.setTag(null);
        this.userIcon.setTag(null);
        setRootTag(root);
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
            // 0x20 is part of every mask in executeBindings, so the next pass recomputes all five
            // view values.
            mDirtyFlags = 0x20L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the item registered by setUser, is observed.
        switch (localFieldId) {
            case 0:
                return onItemFieldChange((PackMemberViewModel) object, fieldId);
        }
        return false;
    }

    // Marks the dirty bit belonging to the changed property of the bound item.
    private boolean onItemFieldChange(PackMemberViewModel item, int fieldId) {
        // Each known property id sets one bit: 0 (whole object) sets 0x1, 97 sets 0x2 (photo URL),
        // 95 sets 0x4 (member id), 46 sets 0x8 (name) and 72 sets 0x10 (leader visibility). Any
        // other id returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 97) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 95) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 46) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 72) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setUser(PackMemberViewModel User) {
        // Moves the change listener from the previous item to this one; a null item leaves nothing
        // observed.
        updateRegistration(0, User);
        this.user = User;
        synchronized (this) {
            // Bit 0x1 is in every mask, so a new item refreshes all views on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during the pass sets
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userPhotoUrl = null;
        long userMemberId = 0;
        java.lang.String userName = null;
        PackMemberViewModel user = this.user;
        int androidxConstraintsetsVISIBLEInvisiblePackMemberUserIsLeaderBooleanTrueViewVISIBLEViewGONE = 0;
        boolean userIsLeader = false;
        UserRowBinding2.OpenClickListener cardClickedUserVmAnrdoidViewViewOnClickListener = null;
        UserRowBinding2.EditClickListener userVmOnPrimaryClickAndroidViewViewOnClickListenerOne = null;

        // 0x3f covers all six bits; when none is set, no item value is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                if (user != null) {
                    // With a null user, userIsLeader stays false, so nameText becomes GONE.
                    userIsLeader = user.isLeader();
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    if (userIsLeader) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }


                androidxConstraintsetsVISIBLEInvisiblePackMemberUserIsLeaderBooleanTrueViewVISIBLEViewGONE = ((userIsLeader) ? (View.VISIBLE) : (View.GONE));
            }
            if (((dirtyFlags & 0x21L) != 0)) {


                if (user != null) {
                    // Both listeners stay null when the user is null, so the later
                    // setOnClickListener calls remove click handling from the row and the name.
                    cardClickedUserVmAnrdoidViewViewOnClickListener = (((mOpenListener == null) ? (mOpenListener = new OpenClickListener()) : mOpenListener).withItem(user));
                    userVmOnPrimaryClickAndroidViewViewOnClickListenerOne = (((mEditListener == null) ? (mEditListener = new EditClickListener()) : mEditListener).withItem(user));
                }
            }
            if (((dirtyFlags & 0x23L) != 0)) {


                if (user != null) {
                    userPhotoUrl = user.getPhotoUrl();
                }
            }
            if (((dirtyFlags & 0x25L) != 0)) {


                // A null user gives id 0 rather than a failure.
                userMemberId = ((user != null) ? user.getMemberId() : 0);
            }
            if (((dirtyFlags & 0x29L) != 0)) {


                // Bit 0x8 (name) together with 0x1 or 0x20 selects this read.
                userName = ((user != null) ? user.getName() : null);
            }
        }
        if ((dirtyFlags & 0x21L) != 0) {

            this.mRoot.setOnClickListener(cardClickedUserVmAnrdoidViewViewOnClickListener);
            this.nameText.setOnClickListener(userVmOnPrimaryClickAndroidViewViewOnClickListenerOne);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // nameText is VISIBLE only for a leader; otherwise it takes no layout space.
            this.nameText.setVisibility(androidxConstraintsetsVISIBLEInvisiblePackMemberUserIsLeaderBooleanTrueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // The item's name goes to subtitleText, not nameText. For example, fieldId 46 sets
            // 0x8, which matches only the 0x29 mask, so this is the only write in that pass.
            TextBindingAdapter.setText(this.subtitleText, userName);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.userIcon.setIconUrl(userPhotoUrl);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // For example, fieldId 95 sets 0x4, which matches only the 0x25 mask, so setUserId is
            // the only call that pass makes.
            this.userIcon.setUserId(userMemberId);
        }
    }

    /**
     * Holds the bound item so one listener instance serves each rebind. withItem returns null for
     * a null item, so the binding never attaches a listener whose item is null, and onClick
     * forwards to onSecondaryClick.
     */
    public static class OpenClickListener implements android.view.View.OnClickListener {
        private PackMemberViewModel item;

        public UserRowBinding2.OpenClickListener withItem(PackMemberViewModel item) {
            this.item = item;
            return ((item == null) ? null : this);
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.item.onSecondaryClick(arg0);
        }
    }
    /**
     * Same pattern as OpenClickListener, but forwards clicks on nameText to the item's
     * onPrimaryClick.
     */
    public static class EditClickListener implements android.view.View.OnClickListener {
        private PackMemberViewModel item;

        public UserRowBinding2.EditClickListener withItem(PackMemberViewModel item) {
            this.item = item;
            return ((item == null) ? null : this);
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.item.onPrimaryClick(arg0);
        }
    }
}
