/*
 * Binds a layout that holds a single ElevationChartView. mapBindings finds the chart by id, the
 * chart goes to ElevationChartBinding, and the LinearLayoutCompat root is kept here. No observable
 * is registered, so the dirty flags only track whether the first, empty pass has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;

import com.ixrivik.R;
import com.ixrivik.customeview.ElevationChartView;

public class ElevationChartBinding2 extends ElevationChartBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The chart takes slot 1, because slot 0 of the mapBindings array is always the root.
        sViewsWithIds.put( R.id.graphview,1 );
    }

    private final LinearLayoutCompat rootLayout;

    /**
     * -1 means every bit is set, so the binding stays pending until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;


    public ElevationChartBinding2(DataBindingComponent key  , View roots) {
        // Size 2 is the root plus the chart.
        this(key , roots , mapBindings(key , roots ,  2 , sIncludes  , sViewsWithIds));
    }

    private  ElevationChartBinding2(DataBindingComponent key  , View roots  , Object[] bindings) {
        // The 0 tells ViewDataBinding that no local observables exist, which matches onFieldChange
        // always returning false.
        super(key , roots  , 0 , (ElevationChartView) bindings[1]);
        rootLayout = (LinearLayoutCompat) bindings[0];
        rootLayout.setTag( null );
        setRootTag(roots);
        // Requests the first pass, which does nothing except zero the flags.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId , Object object , int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
