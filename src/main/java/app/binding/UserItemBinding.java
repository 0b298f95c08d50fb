/*
 * Binds one comment item: a user icon and a text view under a LinearLayout, driven by a
 * MeCommentViewModel stored through setTripItem. The item is observed as local field 0, so its
 * property changes reach onFieldChange and then onUserChanged, which sets one dirty bit per
 * property. executeBindings takes and clears the bits, reads only the properties whose bits are
 * set, and pushes them to the views. Bit 0x10 from invalidateAll refreshes everything.
 */
package app.binding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.customeview.RiserUserIcon;
import app.binding.adapters.TextBindingAdapter;
import app.viewmodel2.MeCommentViewModel;

public class UserItemBinding extends TripItemBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No id table is used; the constructor reads the three views straight from slots 0 to 2 of
        // the array mapBindings fills.
        sViewsWithIds = null;
    }
    // views
    private final RiserUserIcon userIcon;
    private final TextView nameText;
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public UserItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, sViewsWithIds));
    }
    private UserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable slot, which setTripItem fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.userIcon = (RiserUserIcon) bindings[2];
        this.userIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-all bit. It is in every mask in executeBindings (0x13,
                // 0x15, 0x19), so all three view updates run.
                mDirtyFlags = 0x10L;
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
    public void setTripItem(MeCommentViewModel tripItem) {
        // Registers the item as observed field 0, replacing whatever was registered in that slot.
        // Later property changes on it then call onFieldChange with local id 0.
        updateRegistration(0, tripItem);
        this.mTripItem = tripItem;
        synchronized(this) {
            // Bit 0x1 stands for the item itself and is in all three masks, so a new item
            // refreshes the text, the icon URL and the user id.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field, so any other local id falls through to false.
                return onUserChanged((MeCommentViewModel) object, fieldId);
        }
        return false;
    }
    // Marks the dirty flag that belongs to the changed property id of the observed item.
    private boolean onUserChanged(MeCommentViewModel tripItem, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Property id 81 sets 0x2, which only mask 0x13 contains, so just the comment text is
            // rebuilt. Likewise, 97 touches only the icon URL (0x4 is in 0x15) and 95 only the
            // user id (0x8 is in 0x19).
            case 81: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 97: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 95: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a notification that arrives
            // while the views are being updated sets fresh bits for the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MeCommentViewModel tripItem = this.mTripItem;
        String androidxDatabindingViewDataBindingSafeUnboxTripItemUserImagePath;
        Spannable tripItemBuildCommentText = null;
        long tripItemUserId;

        // 0x1f covers all five bits. For example, after a notification for id 97 the flags are
        // 0x4: 0x4 & 0x15 is nonzero, so getUserImagePath is read, while 0x13 and 0x19 give 0, so
        // buildCommentText and getUserId are skipped.
        if ((dirtyFlags & 0x1fL) != 0) {
            // read tripItem.userImagePath
            androidxDatabindingViewDataBindingSafeUnboxTripItemUserImagePath =
                    (dirtyFlags & 0x15L) != 0 && tripItem != null ? tripItem.getUserImagePath() : null;
            // buildCommentText runs only when bit 0x10, 0x2 or 0x1 is set and the item is not
            // null.
            if ((dirtyFlags & 0x13L) != 0 && tripItem != null) {
                // read tripItem.buildCommentText()
                tripItemBuildCommentText = tripItem.buildCommentText();
            }
            // read tripItem.userId
            tripItemUserId = (dirtyFlags & 0x19L) != 0 && tripItem != null ? tripItem.getUserId() : 0L;
        } else {
            // These are the defaults when no bit is set; every later if is then false, so they are
            // never applied.
            tripItemUserId = 0L;
            androidxDatabindingViewDataBindingSafeUnboxTripItemUserImagePath = null;
        }
        // With a null item, the text, image path and user id are null, null and 0L, and these are
        // still passed to the views when their bits are set.
        if ((dirtyFlags & 0x13L) != 0) {
            TextBindingAdapter.setSpannableText(this.nameText, tripItemBuildCommentText);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.userIcon.setIconUrl(androidxDatabindingViewDataBindingSafeUnboxTripItemUserImagePath);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.userIcon.setUserId(tripItemUserId);
        }
    }
}
/* flag mapping
    flag 0 (0x1L): tripItem
    flag 1 (0x2L): tripItem.buildCommentText()
    flag 2 (0x4L): tripItem.userImagePath
    flag 3 (0x8L): tripItem.userId
    flag 4 (0x10L): invalidate all
flag mapping end*/
