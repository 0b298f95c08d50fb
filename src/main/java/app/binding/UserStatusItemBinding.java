/*
 * Binds one user status row to a UserCardViewModel. setPayload registers the model as observable
 * slot 0. Each property change of the model sets one dirty bit through onFieldChange.
 * executeBindings reads only the getters whose bits are set and writes them to the row's icon and
 * text. Replacing the model or invalidating everything also rebinds a click listener and a
 * long-click listener on the inner layout, and both forward to the model. All four views are found
 * by binding tags and are held in this class, not the superclass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.adapters.TextBindingAdapter;
import com.ixrivik.customeview.RiserUserStatusIcon;

public class UserStatusItemBinding extends AbstractPayloadBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null means no view is matched by id. mapBindings fills all four slots from tagged views
     * only.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The listener instances are cached and reused. Each rebind replaces only the model they point
     * at.
     */
    private app.binding.UserStatusItemBinding.UserClickListener mUserProfileClickAndroidViewViewCallbackUserOnProfileClick;
    private app.binding.UserStatusItemBinding.UserLongClickListener mUserDeleteClickAndroidViewViewCallbackUserOnDeleteClick;
    /**
     * Starts fully set, so the row is pending until its first pass. The constructor's
     * invalidateAll then sets it to 32.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mRootView;
    private final LinearLayout mUserLayout;
    private final RiserUserStatusIcon mStatusIcon;
    private final TextView mStatusText;

    public UserStatusItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private UserStatusItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves observable slot 0 for the payload model.
        super(bindingComponent, root, 1);
        mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        mUserLayout = (LinearLayout) bindings[1];
        this.mUserLayout.setTag(null);
        mStatusIcon = (RiserUserStatusIcon) bindings[2];
        this.mStatusIcon.setTag(null);
        mStatusText = (TextView) bindings[3];
        this.mStatusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is bit 0x20, which every mask in executeBindings includes. A full invalidation
            // therefore refreshes the icon URL, user id, participation flag, text and both
            // listeners.
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeUserInternal((app.viewmodel2.UserCardViewModel) object
                        , fieldId);
            }
        }
        return false;
    }

    // Maps a changed bindable property id to its dirty bit; 0 stands for the whole object
    private boolean onChangeUserInternal(app.viewmodel2.UserCardViewModel userInternal
            , int fieldId) {
        // Property ids map to bits: 97 → 0x2 (icon URL), 95 → 0x4 (user id), 53 → 0x8
        // (participation flag from isOwnUser), 46 → 0x10 (name). 0 sets 0x1, which every mask
        // contains. Unknown ids return false and do not rebind.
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
        } else if (fieldId == 53) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 46) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPayload(app.viewmodel2.UserCardViewModel Payload) {
        // Moves the slot-0 observer to the new model, so the previous one stops dirtying this row.
        updateRegistration(0, Payload);
        this.payload = Payload;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property id 100 changed, then schedules the rebind.
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and zeroes them under the lock. Changes during the pass
        // set new bits and trigger a further rebind.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userIconUrl = null;
        app.viewmodel2.UserCardViewModel userUser = this.payload;
        java.lang.String userInternalIconUrl = null;
        java.lang.String userDescription = null;
        app.binding.UserStatusItemBinding.UserLongClickListener androidViewViewOnLongClickListenerUserAndroidViewViewUserOnDeleteClickCallbackUser = null;
        boolean userOwnUser = false;
        long userUserId = 0;
        app.binding.UserStatusItemBinding.UserClickListener androidViewViewOnClickListenerUserAndroidViewViewUserOnProfileClickCallbackUser = null;

        // Each inner mask is 0x20 | 0x1 | one property bit. For example, id 53 sets 0x8, and 0x8 &
        // 0x29 is nonzero, so only isOwnUser is read and only setParticipating is called.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x23L) != 0) {

                if (userUser != null) {
                    // read user.iconUrl
                    userInternalIconUrl = userUser.getImageUrl();
                }
                // Stays null when the model is null, so the icon URL is cleared rather than left
                // from the previous row.
                userIconUrl = userInternalIconUrl;
            }
            if ((dirtyFlags & 0x25L) != 0) {

                if (userUser != null) {
                    // read user.userId
                    userUserId = userUser.getUserId();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                if (userUser != null) {
                    // read user.name
                    userDescription = userUser.getName();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                if (userUser != null) {
                    // read user.ownUser
                    userOwnUser = userUser.isOwnUser();
                }
            }
            // Both listeners depend only on the model reference, so they are rebuilt only when the
            // model is replaced (0x1) or everything is invalidated (0x20).
            if ((dirtyFlags & 0x21L) != 0) {


                if (userUser != null) {
                    // read user::onProfileClick
                    androidViewViewOnClickListenerUserAndroidViewViewUserOnProfileClickCallbackUser = (((mUserProfileClickAndroidViewViewCallbackUserOnProfileClick == null) ? (mUserProfileClickAndroidViewViewCallbackUserOnProfileClick = new app.binding.UserStatusItemBinding.UserClickListener()) : mUserProfileClickAndroidViewViewCallbackUserOnProfileClick).setValue(userUser));
                }
                if (userUser != null) {
                    // read user::onDeleteClick
                    androidViewViewOnLongClickListenerUserAndroidViewViewUserOnDeleteClickCallbackUser = (((mUserDeleteClickAndroidViewViewCallbackUserOnDeleteClick == null) ? (mUserDeleteClickAndroidViewViewCallbackUserOnDeleteClick = new app.binding.UserStatusItemBinding.UserLongClickListener()) : mUserDeleteClickAndroidViewViewCallbackUserOnDeleteClick).setValue(userUser));
                }
            }
        }
        // With a null model, both listener variables stay null and the inner layout loses its
        // click and long-click handlers.
        if ((dirtyFlags & 0x21L) != 0) {

            // The long-click goes to onDeleteClick and the plain click goes to onProfileClick,
            // both on the same inner layout.
            this.mUserLayout.setOnLongClickListener(androidViewViewOnLongClickListenerUserAndroidViewViewUserOnDeleteClickCallbackUser);
            this.mUserLayout.setOnClickListener(androidViewViewOnClickListenerUserAndroidViewViewUserOnProfileClickCallbackUser);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.mStatusIcon.setIconUrl(userIconUrl);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.mStatusIcon.setUserId(userUserId);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.mStatusIcon.setParticipating(userOwnUser);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextBindingAdapter.setText(this.mStatusText, userDescription);
        }
    }

    public static class UserClickListener implements android.view.View.OnClickListener {
        private app.viewmodel2.UserCardViewModel mUser;

        /**
         * Stores the model and returns this, or returns null for a null model, so a null model
         * leaves no listener attached.
         */
        public UserClickListener setValue(app.viewmodel2.UserCardViewModel value) {
            this.mUser = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.mUser.onProfileClick(arg0);
        }
    }

    public static class UserLongClickListener implements android.view.View.OnLongClickListener {
        private app.viewmodel2.UserCardViewModel mUser;

        public UserLongClickListener setValue(app.viewmodel2.UserCardViewModel value) {
            this.mUser = value;
            return (value == null) ? null : this;
        }

        @Override
        public boolean onLongClick(android.view.View arg0) {
            // Returns the model's result, which by the OnLongClickListener contract tells the view
            // whether the long press was consumed.
            return this.mUser.onDeleteClick(arg0);
        }
    }
}
