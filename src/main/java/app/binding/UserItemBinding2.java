/*
 * Binds a comment model to a user row. The model is observed in slot 0, and each property change
 * sets one dirty bit and schedules a rebind. executeBindings snapshots the bits, calls only the
 * getters whose masks match, and writes comment text, time and name into the three texts and
 * avatar url, account type and user id into both icons. Which icon is visible depends on whether
 * the row belongs to the current user. invalidateAll and setProfileModel set bits contained in
 * every mask, which refreshes the whole row.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.TextBindingAdapter;
import app.viewmodel2.CommentViewModel;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.RiserUserIcon;

public class UserItemBinding2 extends UserProfileItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the background image is mapped by id, at index 6. Slots 0 to 5 come from layout
        // tags, which is why the constructor clears the tags of those views.
        sViewsWithIds.put(R.id.backgroundImage, 6);
    }

    /**
     * Bit 0x1 means the model was replaced or fully changed. Bits 0x2 through 0x80 each stand for
     * one observed property, and 0x100 marks invalidateAll.
     */
    private long mDirtyFlags = -1;

    public UserItemBinding2(DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private UserItemBinding2(DataBindingComponent
                                     bindingComponent, View root, Object[] bindings) {
        // Reserves one local field slot for the observed model. The parent constructor receives
        // index 6 for the background, 0 for the container, then 4, 5, 1, 2 and 3 in its own order.
        super(bindingComponent, root, 1,

                (View) bindings[6], (ConstraintLayout) bindings[0], (MaterialTextView) bindings[4],
                (TextView) bindings[5], (RiserUserIcon) bindings[1], (RiserUserIcon) bindings[2],
                (MaterialTextView) bindings[3]
        );
        this.container.setTag(null);
        this.nameText.setTag(null);
        this.dateText.setTag(null);
        this.userIcon.setTag(null);
        this.friendIcon.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this){
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x100 lies in every mask, so the next pass rewrites every
            // view.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUser(((CommentViewModel) object), fieldId);
        }
        return false;
    }

    // Each observed property of the model marks its own dirty bit.
    private boolean onChangeUser(CommentViewModel user, int fieldId) {
        // Example: property 97 sets 0x4. Apart from 0x1ff, only mask 0x105 contains it, so just
        // the avatar url is re-read and applied to both icons.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 93) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 99) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 95) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setProfileModel(CommentViewModel ProfileModel) {
        // Moves the observer from the old model to the new one before storing it, so the old
        // model's changes stop reaching onFieldChange. A null argument unregisters.
        updateRegistration(0, ProfileModel);
        this.mProfileModel = ProfileModel;
        synchronized(this) {
            // 0x1 is in every mask, so the whole row is refreshed from the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and resets under the lock, so changes that arrive during the pass set new
            // bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply with a null model: the texts are null and the user id is 0. The
        // current-user flag stays false, which shows the friend icon and hides the user icon.
        java.lang.String statusTextGetScoreAwardReason = null;
        java.lang.String dateTextGetDateAgo = null;
        java.lang.String nameTextGetComment = null;
        int userIconVISIBLEFriendIconGONE = 0;
        CommentViewModel profileModel = this.mProfileModel;
        boolean userIconProfileModelCurrent = false;
        java.lang.String userIconProfileModelUserType = null;
        java.lang.String userIconProfileModelIconUrl = null;
        long userIconProfileModelUserId = 0;
        int userIconVISIBLEUserIconGONEFriendIconGONE = 0;

        if ((dirtyFlags & 0x1ffL) != 0) {

            // Mask 0x109 means property 99, a new model or invalidateAll causes the account type
            // to be read.
            if ((dirtyFlags & 0x109L) != 0) {
                if (profileModel != null) {
                    userIconProfileModelUserType = profileModel.getAccountType();
                }
            }
            // Mask 0x141 means property 5 supplies the comment text, which is written to nameText.
            if ((dirtyFlags & 0x141L) != 0) {
                if (profileModel != null) {
                    nameTextGetComment = profileModel.getCommentText();
                }
            }
            // Mask 0x105 means property 97 supplies the avatar url.
            if ((dirtyFlags & 0x105L) != 0) {
                if (profileModel != null) {
                    userIconProfileModelIconUrl = profileModel.getAvatarUrl();
                }
            }
            // Mask 0x103 means property 93 decides visibility. For the current user, userIcon is
            // VISIBLE and friendIcon GONE; for anyone else it is the reverse.
            if ((dirtyFlags & 0x103L) != 0) {
                if (profileModel != null) {
                    userIconProfileModelCurrent = profileModel.isCurrentUser();
                }
                if((dirtyFlags & 0x103L) != 0) {
                    if(userIconProfileModelCurrent) {
                            dirtyFlags |= 0x1400L;
                    }
                    else {
                            dirtyFlags |= 0xa00L;
                    }
                }
                        // only one of the two icons is shown
                        userIconVISIBLEFriendIconGONE = ((userIconProfileModelCurrent) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        userIconVISIBLEUserIconGONEFriendIconGONE = ((userIconProfileModelCurrent) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    }
            // Mask 0x111 means property 95 supplies the user id, which stays 0 when the model is
            // null.
            if ((dirtyFlags & 0x111L) != 0) {
                if (profileModel != null) {
                    userIconProfileModelUserId = profileModel.getUserId();
                }
            }
            // Mask 0x121 means property 46 supplies the name shown in statusText.
            if ((dirtyFlags & 0x121L) != 0) {
                if (profileModel != null) {
                    statusTextGetScoreAwardReason = profileModel.getName();
                }
            }
            // Mask 0x181 means property 8 supplies the formatted time for dateText.
            if ((dirtyFlags & 0x181L) != 0) {
                if (profileModel != null) {
                    dateTextGetDateAgo = profileModel.getFormattedTime();
                }
            }
        }
        if ((dirtyFlags & 0x141L) != 0) {
            TextBindingAdapter.setText(this.nameText, nameTextGetComment);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextBindingAdapter.setText(this.dateText, dateTextGetDateAgo);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            this.userIcon.setVisibility(userIconVISIBLEFriendIconGONE);
            this.friendIcon.setVisibility(userIconVISIBLEUserIconGONEFriendIconGONE);
        }
        // Both icons get the same url, type and id, so whichever one is visible shows the same
        // user.
        if ((dirtyFlags & 0x105L) != 0) {
            this.userIcon.setIconUrl(userIconProfileModelIconUrl);
            this.friendIcon.setIconUrl(userIconProfileModelIconUrl);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            this.userIcon.setUserType(userIconProfileModelUserType);
            this.friendIcon.setUserType(userIconProfileModelUserType);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            this.userIcon.setUserId(userIconProfileModelUserId);
            this.friendIcon.setUserId(userIconProfileModelUserId);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            TextBindingAdapter.setText(this.statusText, statusTextGetScoreAwardReason);
        }
    }
}
