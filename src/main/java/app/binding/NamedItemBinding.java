/*
 * Binds a list row to a SectionViewModel. setRouteItem observes the item, and executeBindings
 * copies its name and summary into two text views and installs a click listener on the row that
 * forwards to the item. Separate dirty bits let a change to only the name, or only the summary,
 * refresh just that view. The root and both text views are found by tag, since no id table is
 * used.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.TextBindingAdapter;
import app.viewmodel2.SectionViewModel;

public class NamedItemBinding extends RouteItemBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    // region Fields
    private final LinearLayout rootLayout;
    private final TextView nameText;
    private final TextView subtitleText;
    /**
     * Created on first use and then reused across rebinds, so one listener object serves the row
     * for its whole life.
     */
    private ClickHandler mClickHandler;
    /**
     * The bits are 0x1 for the item, 0x2 for its name, 0x4 for its summary and 0x8 for a full
     * invalidation; the initial -1 sets all of them.
     */
    private long dirtyFlags = -1;
    // endregion

    public NamedItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NamedItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUser((SectionViewModel) object, fieldId);
        }
        return false;
    }
    // 0: the item itself, 46: its name, 10: its summary
    private boolean onChangeUser(SectionViewModel UserSectionViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1l;
                }
                return true;
            }
            case 46: {
                synchronized(this) {
                    dirtyFlags |= 0x2l;
                }
                return true;
            }
            case 10: {
                synchronized(this) {
                    dirtyFlags |= 0x4l;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setRouteItem(SectionViewModel UserSectionViewModel) {
        // Registering under id 0 replaces the previous item's registration, so only the current
        // item's changes reach onChangeUser.
        updateRegistration(0, UserSectionViewModel);
        this.mRouteItem = UserSectionViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SectionViewModel routeItem = this.mRouteItem;
        String UserSummary = null;
        ClickHandler routeItemOnClick = null;
        String UserName = null;

        if ((dirtyFlags & 0xfl) != 0) {
            // Each mask is the view's own bit plus 0x1 and 0x8. For example, a name-only change
            // sets 0x2: 0x2 & 0xb is 2, so the name is re-read, while 0x2 & 0xd and 0x2 & 0x9 are
            // both 0, so the subtitle and click listener are left untouched.
            if ((dirtyFlags & 0xdl) != 0 && routeItem != null) {
                // read routeItem.summary
                UserSummary = routeItem.getSummary();
            }
            if ((dirtyFlags & 0x9l) != 0 && routeItem != null) {
                // read routeItem::onClick
                routeItemOnClick = ((mClickHandler == null) ? (mClickHandler = new ClickHandler()) : mClickHandler).setUser(routeItem);
            }
            if ((dirtyFlags & 0xbl) != 0 && routeItem != null) {
                // read routeItem.name
                UserName = routeItem.getName();
            }
        }
        // If routeItem is null, none of the reads above run and the locals stay null. The row's
        // listener is then cleared, and both text views are given null.
        if ((dirtyFlags & 0x9l) != 0) {
            this.rootLayout.setOnClickListener(routeItemOnClick);
        }
        if ((dirtyFlags & 0xbl) != 0) {
            TextBindingAdapter.setText(this.nameText, UserName);
        }
        if ((dirtyFlags & 0xdl) != 0) {
            TextBindingAdapter.setText(this.subtitleText, UserSummary);
        }
    }
    // Listener Stub Implementations
    public static class ClickHandler implements android.view.View.OnClickListener{
        private SectionViewModel mUser;

        /**
         * Returning null for a null item lets the caller clear the listener instead of installing
         * one with no item to call.
         */
        public ClickHandler setUser(SectionViewModel mUser) {
            this.mUser = mUser;
            return (mUser == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the click, with the clicked view, to the item stored at the last rebind.
            this.mUser.onClick(view);
        }
    }

}
