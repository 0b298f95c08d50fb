/*
 * Binds an observable UserListViewModel, passed in as "route", to a row of user avatars. setRoute
 * registers the model as local field 0, and onModelChanged maps six property ids to bits 0 to 5.
 * When any of those bits, or the invalidate bit 6, is set, executeBindings reads all five getters
 * and calls UiBindings.bindUserAvatars on the list layout. There is no mask per property: 0x7f
 * covers every bit, so any change rebuilds the whole avatar row.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.datasource.UserRepository2;
import app.viewmodel2.UserListViewModel;
import com.ixrivik.riserkit.model.mapping.User;
import com.ixrivik.util.UiBindings;

import java.util.List;

public class UserListBinding extends RouteHolderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id map, so the two slots from mapBindings are filled only by the views the
     * layout tags for binding.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout emptyLayout;
    private final LinearLayout listLayout;

    public UserListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 2,
                        sIncludes, sViewsWithIds));
    }
    private UserListBinding(DataBindingComponent bindingComponent, View root
          , Object[] bindings) {
        // There is one local field: slot 0 is the route model, matching case 0 in onFieldChange
        // and updateRegistration(0, ...) in setRoute.
        super(bindingComponent, root, 1
        );
        this.emptyLayout = (LinearLayout) bindings[0];
        // emptyLayout is mapped and untagged, but executeBindings never writes to it.
        this.emptyLayout.setTag(null);
        this.listLayout = (LinearLayout) bindings[1];
        this.listLayout.setTag(null);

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
        synchronized(this) {
            // Bit 6 (0x40) lies inside the 0x7f mask, so this bit alone triggers a full rebind.
            mDirtyFlags = 1L << 6;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((UserListViewModel) object, fieldId);
        }
        return false;
    }

    // fieldId is the id of the changed property; each one marks its own dirty bit
    private boolean onModelChanged(UserListViewModel Model, int fieldId) {
        // fieldId 0 marks the whole route as changed. Example: fieldId 94 sets bit 2 (0x4).
        // Because 0x4 & 0x7f is not zero, all five getters are read again and the avatars are
        // rebuilt.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L << 0L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                mDirtyFlags |= 1L << 1L;
            }
            return true;
        }
        else if (fieldId == 94) {
            synchronized(this) {
                mDirtyFlags |= 1L << 2L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                mDirtyFlags |= 1L << 3L;
            }
            return true;
        }
        else if (fieldId == 41) {
            synchronized(this) {
                mDirtyFlags |= 1L << 4L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                mDirtyFlags |= 1L << 5L;
            }
            return true;
        }
        // An unlisted property id returns false, so no rebind is requested for it.
        return false;
    }

    @Override
    public void setRoute(UserListViewModel Route) {
        // Moves the change listener from the previous route to this one. With null it only
        // unregisters, and the next pass binds the default values.
        updateRegistration(0, Route);
        this.mRoute = Route;
        synchronized(this) {
            mDirtyFlags |= 1L << 0L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change made during binding sets a
        // new bit and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserListViewModel.UserListListener listener = null;
        List<User> users = null;
        UserRepository2 userDataSource = null;
        int position = 0;
        UserListViewModel route = this.mRoute;
        boolean editable = false;

        // With a null route every value keeps its default: a null listener, users and data source,
        // position 0 and editable false. bindUserAvatars is still called with those values.
        if ((dirtyFlags & 0x7fL) != 0) {
                if (route != null) {
                    // read route.listener
                    listener = route.getListener();
                    // read route.users
                    users = route.getUsers();
                    // read route.editable
                    editable = route.getEditable();
                    // read route.userDataSource
                    userDataSource = route.getUserDataSource();
                    // read route.position
                    position = route.getPosition();
                }
        }
        if ((dirtyFlags & 0x7fL) != 0) {
            // All five values go in one call, made on every pass that has any bit set.
            UiBindings.bindUserAvatars(this.listLayout, users, position, editable, listener, userDataSource);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
    /* flag mapping
        flag 0 (0x1L): route
        flags 1-5 (0x2L-0x20L): route properties
        flag 6 (0x40L): null
    flag mapping end*/
}
