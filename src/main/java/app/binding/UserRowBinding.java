/*
 * Binds a selectable user row to a SelectableItemViewModel: an icon loaded from a URL, a name, an
 * optional status line and a checkbox. setProfile registers the model as observed field 0 and
 * marks it dirty. Each later property change sets one dirty bit through onChangeProfile, and
 * executeBindings calls only the getters whose bits are set before updating the matching views.
 * Taps on the row and on the checkbox both go to one shared UserClickHandler, which forwards them
 * to the model's onClick.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.SwitchBindingAdapter;
import app.binding.adapters.TextBindingAdapter;
import app.viewmodel2.SelectableItemViewModel;
import com.ixrivik.customeview.RiserUserIcon;

public class UserRowBinding extends UserIconBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-tagged views; mapBindings places the root, the three plain views and the
     * icon in slots 0 to 4.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final CheckBox mboundView4;
    /**
     * Cached, so each profile change re-points one listener object instead of creating a new one.
     */
    private UserClickHandler mUserClickHandler;

    public UserRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UserRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RiserUserIcon) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (CheckBox) bindings[4];
        this.mboundView4.setTag(null);
        this.userIcon.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    /**
     * Any id not tested here returns false, so no rebind is scheduled for it. For example, id 66
     * sets 0x20, which only the selected mask 0x61 contains, so only the checkbox is redrawn.
     */
    private boolean onChangeProfile(SelectableItemViewModel Profile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 102) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
                // 0x40 appears in every mask below, so a full invalidation refreshes all views and
                // both listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProfile((SelectableItemViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void setProfile(SelectableItemViewModel Profile) {
        // Observation moves to the new profile first, so updates from the previous model stop
        // marking this row dirty.
        updateRegistration(0, Profile);
        this.profile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock, so a change that arrives
        // mid-update sets new bits for a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String profileStatus = null;
        boolean profileSelected = false;
        java.lang.String profileName = null;
        java.lang.String profileImageUrl = null;
        int profileStatusTextVisibleViewVISIBLEViewGONE = 0;
        app.binding.UserRowBinding.UserClickHandler userClickHandler = null;
        app.viewmodel2.SelectableItemViewModel profile = this.profile;
        boolean profileStatusTextVisible = false;

        // 0x7f combines the model bit, the five property bits and 0x40. For example, setProfile
        // leaves 0x1, which is in every mask, so all six values are recomputed; a lone id 35
        // change leaves 0x2, so only the icon (mask 0x43) is re-read.
        if ((dirtyFlags & 0x7fL) != 0) {


                if ((dirtyFlags & 0x43L) != 0) {
                        if (profile != null) {
                            // read profile.imageUrl
                            profileImageUrl = profile.getSubtitle();
                        }
                }
                if ((dirtyFlags & 0x51L) != 0) {
                        if (profile != null) {
                            // read profile.statusTextVisible
                            profileStatusTextVisible = profile.getHasDetail();
                        }
                    if((dirtyFlags & 0x51L) != 0) {
                        if(profileStatusTextVisible) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read profile.statusTextVisible ? View.VISIBLE : View.GONE
                        profileStatusTextVisibleViewVISIBLEViewGONE = ((profileStatusTextVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x45L) != 0) {
                        if (profile != null) {
                            // read profile.name
                            profileName = profile.getName();
                        }
                }
                if ((dirtyFlags & 0x49L) != 0) {
                        if (profile != null) {
                            // read profile.status
                            profileStatus = profile.getDetail();
                        }
                }
                if ((dirtyFlags & 0x61L) != 0) {
                        if (profile != null) {
                            // read profile.selected
                            profileSelected = profile.getSelected();
                        }
                }
                if ((dirtyFlags & 0x41L) != 0) {
                        if (profile != null) {
                            // read UserClickHandler::new
                            userClickHandler = ((mUserClickHandler == null) ? (mUserClickHandler = new UserClickHandler()) : mUserClickHandler)    .withUser(profile);
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x41L) != 0) {
            this.mboundView0.setOnClickListener(userClickHandler);
            // The checkbox shares the row's listener, so a tap on either one reaches the model's
            // onClick. The checkbox's checked state is still redrawn from getSelected under mask
            // 0x61.
            this.mboundView4.setOnClickListener(userClickHandler);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            TextBindingAdapter.setText(this.mboundView2, profileName);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextBindingAdapter.setText(this.mboundView3, profileStatus);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            this.mboundView3.setVisibility(profileStatusTextVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            SwitchBindingAdapter.setChecked(this.mboundView4, profileSelected);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            this.userIcon.setIconUrl(profileImageUrl);
        }
    }
    // callback impls
    public static class UserClickHandler implements android.view.View.      OnClickListener{
        private SelectableItemViewModel value;
        public UserClickHandler withUser(SelectableItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Relies on withUser having stored a non-null model, which executeBindings ensures
            // before it installs this listener.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profile
        flag 1 (0x2L): profile.imageUrl
        flag 2 (0x4L): profile.name
        flag 3 (0x8L): profile.status
        flag 4 (0x10L): profile.statusTextVisible
        flag 5 (0x20L): profile.selected
        flag 6 (0x40L): null
        flag 7 (0x80L): profile.statusTextVisible ? View.VISIBLE : View.GONE
        flag 8 (0x100L): profile.statusTextVisible ? View.VISIBLE : View.GONE
    flag mapping end*/
}
