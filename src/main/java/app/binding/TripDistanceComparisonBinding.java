/*
 * Binds a layout with several root views, as the View[] constructor shows. mapBindings walks all
 * of the roots and fills 16 slots: slot 0 is kept as rootCard, and slots 1 to 15 are the ids in
 * viewIds. The private constructor passes fifteen views to the ProgressStatsBinding base, which
 * takes roots[0] as its root. These are a container, a pro badge, an overall header, and four
 * groups each made of a header text, a linear progress indicator and a percentage text. There are
 * no variables or expressions, so a rebind only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.ixrivik.R;

public class TripDistanceComparisonBinding extends ProgressStatsBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Each of the four comparisons takes three consecutive slots in the order header,
        // indicator, percentage. The first uses slots 2 to 4 and the fourth uses slots 11 to 13.
        viewIds.put(R.id.container, 1);
        viewIds.put(R.id.tripDistanceComparisonFirstHeader, 2);
        viewIds.put(R.id.tripDistanceComparisonFirst, 3);
        viewIds.put(R.id.tripDistanceComparisonFirstPercentage, 4);
        viewIds.put(R.id.tripDistanceComparisonSecondHeader, 5);
        viewIds.put(R.id.tripDistanceComparisonSecond, 6);
        viewIds.put(R.id.tripDistanceComparisonSecondPercentage, 7);
        viewIds.put(R.id.tripDistanceComparisonThirdHeader, 8);
        viewIds.put(R.id.tripDistanceComparisonThird, 9);
        viewIds.put(R.id.tripDistanceComparisonThirdPercentage, 10);
        viewIds.put(R.id.tripDistanceComparisonFourthHeader, 11);
        viewIds.put(R.id.tripDistanceComparisonFourth, 12);
        viewIds.put(R.id.tripDistanceComparisonFourthPercentage, 13);
        viewIds.put(R.id.proBadge, 14);
        viewIds.put(R.id.tripDistanceComparisonHeader, 15);
    }
    // views
    private final MaterialCardView rootCard;

    /**
     * roots must be non-null. Each element is a top-level view of the layout, and all of them are
     * scanned for mapped views.
     */
    public TripDistanceComparisonBinding(DataBindingComponent bindingComponent, @androidx.annotation.NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 16, includes, viewIds));
    }
    private TripDistanceComparisonBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Base arguments are not in slot order. The badge from slot 14 comes second, and within
        // each group the indicator comes before its header, for example slot 3 before slot 2. The
        // groups run first, fourth, second, third, with the overall header from slot 15 placed
        // between the fourth and second groups. If either order changes, each cast must keep its
        // own slot number.
        super(bindingComponent, roots[0], 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[14]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[12]
            , (com.google.android.material.textview.MaterialTextView) bindings[11]
            , (com.google.android.material.textview.MaterialTextView) bindings[13]
            , (com.google.android.material.textview.MaterialTextView) bindings[15]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[10]
            );
        this.rootCard = (MaterialCardView) bindings[0];
        this.rootCard.setTag(null);
        // Tags every root with this binding, not only roots[0], so a lookup from any root finds
        // this instance.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 stands for invalidate-all. The mapping has no other flag because no
                // variable can change.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
