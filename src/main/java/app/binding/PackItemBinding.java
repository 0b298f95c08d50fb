/*
 * Binds one pack list item to a PackViewModel. setViewData registers the model as observable slot
 * 0 and schedules a rebind. onFieldChange turns each property change of the model into its own
 * dirty bit. executeBindings reads only the getters whose bits are set and pushes their values
 * into the two texts, the avatar icon and the root click listener. Bit 0x20 is set by
 * invalidateAll and bit 0x1 by replacing the model, and both refresh every view. A null model
 * clears the texts and the icon URL, sets the user id to 0 and removes the click listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.adapters.TextBindingAdapter;
import app.viewmodel2.PackViewModel;
import com.ixrivik.R;
import com.ixrivik.customeview.RiserUserIcon;

public class PackItemBinding extends AbstractAvatarBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the info image is found by id, in slot 4. Slots 1 to 3 (avatar, subtitle, title)
        // are filled by mapBindings from the views' binding tags, which is why their tags are
        // cleared below.
        sViewsWithIds.put(R.id.packInfo, 4);
    }

    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRootView;
    /**
     * A single click listener that is reused across rebinds. Each pass only swaps the model it
     * forwards to, so no new listener object is created.
     */
    private PackItemBinding.ItemClickListener mCallback;

    public PackItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PackItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable local field, slot 0, which updateRegistration later points
        // at the current model.
        super(bindingComponent, root, 1
                , (ImageView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (RiserUserIcon) bindings[1]
        );
        mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        this.avatarView.setTag(null);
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
            // 32 is bit 0x20. Every mask in executeBindings includes it, so a full invalidation
            // refreshes all five view properties even though no model bit is set.
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeItemInternal((PackViewModel) object, fieldId);
            }
        }
        return false;
    }

    // Maps a changed bindable property id to its dirty bit; 0 stands for the whole object
    private boolean onChangeItemInternal(PackViewModel itemInternal
            , int fieldId) {
        // Each known property id sets one bit: 97 → 0x2 (photo URL), 95 → 0x4 (member id), 46 →
        // 0x8 (name), 76 → 0x10 (member count text). Id 0 sets 0x1, which reaches every view. Any
        // other id returns false, so no rebind is requested.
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
        } else if (fieldId == 76) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewData(PackViewModel ViewData) {
        // Moves the slot-0 observer from the previous model to the new one, so changes from the
        // old item no longer dirty this row.
        updateRegistration(0, ViewData);
        this.viewData = ViewData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding about property id 100 before scheduling the rebind.
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so a change that arrives during the pass
        // sets fresh bits and triggers another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        PackViewModel itemItem = this.viewData;
        long itemMemberId = 0;
        java.lang.String itemMemberCountText = null;
        PackItemBinding.ItemClickListener itemClickCallback = null;
        java.lang.String itemPhotoUrl = null;

        // 0x3f covers all six bits. Each inner mask is 0x20 | 0x1 | one property bit. For example,
        // a change to id 46 sets 0x8, and 0x8 & 0x29 is nonzero, so only the name is read and
        // written to subtitleView.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x29L) != 0) {

                if (itemItem != null) {
                    // read item.name
                    itemName = itemItem.getName();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                if (itemItem != null) {
                    // read item.memberCountText
                    itemMemberCountText = itemItem.getMemberCountText();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {

                if (itemItem != null) {
                    // read item.memberId
                    itemMemberId = itemItem.getMemberId();
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {

                if (itemItem != null) {
                    // read item.photoUrl
                    itemPhotoUrl = itemItem.getPhotoUrl();
                }
            }
            if ((dirtyFlags & 0x21L) != 0) {


                // setValue returns null for a null model, but the model was already checked here.
                // On this path the cached listener always comes back with the current item stored.
                if (itemItem != null) {
                    // read item::onClick
                    itemClickCallback = (((mCallback == null) ? (mCallback = new PackItemBinding.ItemClickListener()) : mCallback).setValue(itemItem));
                }
            }
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // Runs when the model is replaced or fully invalidated. If the model is null, the
            // variable stays null and any old click listener is removed.
            this.mRootView.setOnClickListener(itemClickCallback);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // The model's name goes to subtitleView, and the member count text goes to titleView.
            TextBindingAdapter.setText(this.subtitleView, itemName);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextBindingAdapter.setText(this.titleView, itemMemberCountText);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.avatarView.setIconUrl(itemPhotoUrl);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.avatarView.setUserId(itemMemberId);
        }
    }

    public static class ItemClickListener implements android.view.View.OnClickListener {
        private PackViewModel mItem;

        /**
         * Stores the item and returns this, or returns null when the item is null. The caller can
         * assign the result directly, and a null item leaves no listener attached.
         */
        public PackItemBinding.ItemClickListener setValue(PackViewModel value) {
            this.mItem = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and the clicked view to the stored model.
            this.mItem.onClick(arg0);
        }
    }
}
