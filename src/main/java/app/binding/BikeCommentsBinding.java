/*
 * Binds a comments screen layout that has no data variables. The constructor maps the root and
 * eleven id-tagged views into an array and hands them to ListScreenBinding, then schedules one
 * rebind. Because nothing is observed, the dirty-flag word only records that this one pass is
 * pending. executeBindings just clears it, and onFieldChange turns down every change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;

public class BikeCommentsBinding extends ListScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root and these ids fill
     * slots 1 to 11, so the constructor's casts must use these same indexes.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.user_icon, 3);
        sViewsWithIds.put(R.id.user_name, 4);
        sViewsWithIds.put(R.id.added_date, 5);
        sViewsWithIds.put(R.id.bikeSwipeLayout, 6);
        sViewsWithIds.put(R.id.bikeRecyclerView, 7);
        sViewsWithIds.put(R.id.bike_add_comment_container, 8);
        sViewsWithIds.put(R.id.bike_et_comment, 9);
        sViewsWithIds.put(R.id.bike_btn_send_comment, 10);
        sViewsWithIds.put(R.id.bike_comment_progressIndicator, 11);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BikeCommentsBinding(DataBindingComponent bindingComponent, View root) {
        // 12 is the array size: the root plus the eleven ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private BikeCommentsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the parent there are no observed fields. The views are passed in the
        // parent's parameter order, not slot order, so slot 5 comes first.
        super(bindingComponent, root, 0
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (com.ixrivik.customeview.RiserUserIcon) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Runs after the field initializers, so it replaces the all-ones starting value of
        // mDirtyFlags with the single 0x1 bit and requests the first, empty, bind pass.
        invalidateAll();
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
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
