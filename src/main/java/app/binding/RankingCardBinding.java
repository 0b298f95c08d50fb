/*
 * Holds the views of a ranking card for LoadingBinding: a header row, a ranking row with a pro
 * badge text, a circular loading indicator and a retry button, under a MaterialCardView root.
 * There are no expressions, so after the eight views are mapped the only pass clears dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class RankingCardBinding extends LoadingBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    /**
     * Starts at -1 until invalidateAll sets it to 1, then becomes 0 after executeBindings.
     */
    private long dirtyFlags = -1;
    private final MaterialCardView cardRoot;

    public RankingCardBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: 0 is the card root and 1 to 7 come from viewsWithIds. The superclass order
        // differs from the slot order; for example, header (2) is passed before headerLayout (1).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private RankingCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialTextView) bindings[2], (LinearLayoutCompat) bindings[1],
                (CircularProgressIndicator) bindings[6], (LinearLayoutCompat) bindings[4],
                (MaterialTextView) bindings[5], (MaterialButton) bindings[7], (MaterialTextView) bindings[3]);
        cardRoot = (MaterialCardView) bindings[0];
        // Clears the root's lookup tag after mapping.
        cardRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so this never marks work.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.headerLayout, 1);
        viewsWithIds.put(R.id.header, 2);
        viewsWithIds.put(R.id.valueHeader, 3);
        viewsWithIds.put(R.id.rankingLayout, 4);
        viewsWithIds.put(R.id.rankingLayoutProBadge, 5);
        viewsWithIds.put(R.id.loadingIndicator, 6);
        viewsWithIds.put(R.id.retryButton, 7);
    }
}
