/*
 * Binds the main screen layout, which has no variables. It finds the root ConstraintLayout and
 * three id-mapped views: a status bar background, the content container and the bottom navigation
 * bar. It passes those three to the superclass and keeps the root. A rebind does nothing beyond
 * clearing the single dirty flag that invalidateAll sets. Because no observable is registered,
 * onFieldChange always returns false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixrivik.R;

public class MainActivityBinding extends AbstractBottomNavBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three ids fill slots 1 to 3, so with the root in slot 0 the array has size 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.statusbarBackground, 1);
        sViewsWithIds.put(R.id.mainContainer, 2);
        sViewsWithIds.put(R.id.mainBottomBar, 3);
    }

    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRootView;

    public MainActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MainActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. The order is reversed from the slots: navigation bar (3), container
        // (2), then the status bar background (1), which is typed only as View.
        super(bindingComponent, root, 0
                , (BottomNavigationView) bindings[3]
                , (FrameLayout) bindings[2]
                , (View) bindings[1]
        );
        mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty with 1 and schedules the pass that clears it.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
