/*
 * Binds a layout with an app bar, a toolbar, a header view, a ViewPager2, a count text and a
 * button. It passes these six id-mapped views to FeedHeaderPagerBinding and keeps the
 * ConstraintLayout root. There are no variables, so the binding pass only clears the dirty flag
 * that invalidateAll sets.
 */
package binding;

import app.binding.FeedHeaderPagerBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.FeedHeaderView;

public class TripPhotosBinding2Impl extends FeedHeaderPagerBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    private long dirtyFlags = -1L;

    private final ConstraintLayout rootLayout;

    static {
        viewsWithIds.put(R.id.appbar, 1);
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.headerView, 3);
        viewsWithIds.put(R.id.showTrip, 4);
        viewsWithIds.put(R.id.photoViewerViewpager, 5);
        viewsWithIds.put(R.id.photoCount, 6);
    }

    public TripPhotosBinding2Impl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus ids 1 to 6 from the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private TripPhotosBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are in superclass order: slot 3 (the FeedHeaderView) comes second and slot 2
        // (the Toolbar) comes last. Each cast must match the view in its slot.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (FeedHeaderView) bindings[3],
            (MaterialTextView) bindings[6], (ViewPager2) bindings[5], (MaterialButton) bindings[4],
            (Toolbar) bindings[2]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the -1 from field initialization with 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the field count passed up is 0, so nothing was ever registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
            return;
        }
    }
}
