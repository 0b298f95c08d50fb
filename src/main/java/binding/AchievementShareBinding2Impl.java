/*
 * Binds a layout with a ConstraintLayout root to four child views found by id and passes them to
 * ImageRowBinding. It holds no variables, so all binding state is one dirty flag. The public
 * constructor maps the view hierarchy and the private one casts each slot. invalidateAll then
 * schedules a single pass, in which executeBindings only clears the flag.
 */
package binding;

import app.binding.ImageRowBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;

public class AchievementShareBinding2Impl extends ImageRowBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    private long dirtyFlags = -1L;

    private final ConstraintLayout rootLayout;

    static {
        // Each id maps to a slot in the array that mapBindings fills. Slot 0 is the root, so these
        // ids take slots 1 to 4, and the count passed below must be 5.
        viewsWithIds.put(R.id.achievement_share_imageview, 1);
        viewsWithIds.put(R.id.achievement_share_iv_close, 2);
        viewsWithIds.put(R.id.achievement_share_tv_share_via, 3);
        viewsWithIds.put(R.id.achievement_share_ll_share_icons, 4);
    }

    public AchievementShareBinding2Impl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private AchievementShareBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order: slot 4 is the
        // LinearLayoutCompat and slot 3 is the TextView. A cast that does not match the view in
        // its slot throws ClassCastException during inflation.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (ImageView) bindings[2],
            (LinearLayoutCompat) bindings[4], (TextView) bindings[3]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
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
