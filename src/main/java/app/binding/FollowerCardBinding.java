/*
 * Binds a card layout that declares no variables. The constructor finds eight views, the root card
 * plus seven children matched by id, and passes the seven children to the superclass in the order
 * it expects. invalidateAll marks the binding dirty and schedules a rebind. executeBindings only
 * clears that mark, and hasPendingBindings reports whether that has happened yet. Nothing is
 * observed, so a field change never causes a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.FollowButtonView;
import com.ixrivik.customeview.RiserUserIcon;

/**
 * Variable-free binding for a _titleView card; the superclass holds _coverImage, follow button, three
 * texts, icon and user name.
 */
public class FollowerCardBinding extends AbstractProfileCardBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child's resource id to its slot in the array that mapBindings fills. Slot 0 is
     * reserved for the root, so seven ids need an array of size 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.userIcon, 1);
        sViewsWithIds.put(R.id.badge, 2);
        sViewsWithIds.put(R.id.homebase, 3);
        sViewsWithIds.put(R.id.userName, 4);
        sViewsWithIds.put(R.id.follower, 5);
        sViewsWithIds.put(R.id.followingHint, 6);
        sViewsWithIds.put(R.id.followBtnAction, 7);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until the first pass. The
     * constructor's invalidateAll replaces this with 1.
     */
    private long mDirtyFlags = -1L;
    private final MaterialCardView mRootView;

    public FollowerCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FollowerCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base binding that no observable fields are tracked. The casts follow the
        // superclass parameter order, not slot order; for example, slot 2 (badge) goes first and
        // slot 1 (userIcon) goes sixth.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (FollowButtonView) bindings[7]
                , (MaterialTextView) bindings[5]
                , (MaterialTextView) bindings[6]
                , (MaterialTextView) bindings[3]
                , (RiserUserIcon) bindings[1]
                , (MaterialTextView) bindings[4]
        );
        mRootView = (MaterialCardView) bindings[0];
        // Clears the root's tag after the lookup. setRootTag then links this binding to the root
        // view, so it can be found from that view later.
        this.mRootView.setTag(null);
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so a rebind writes nothing to any view and only
        // resets the pending state.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
