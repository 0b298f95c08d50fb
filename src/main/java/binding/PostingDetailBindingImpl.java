/*
 * Binds a layout holding a toolbar, a swipe-refresh area, a RecyclerView, and a text input with a
 * send button and progress indicator. Twenty-two views are found by id, cast to their widget types
 * and passed to ToolbarRecyclerBinding, while this class keeps the ConstraintLayout root. No
 * variable is bound, so after construction the only state is a dirty flag that invalidateAll sets
 * and executeBindings clears.
 */
package binding;

import app.binding.ToolbarRecyclerBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.RiserUserIcon;
import com.ixrivik.customeview.SimpleLikeView;

public class PostingDetailBindingImpl extends ToolbarRecyclerBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    private long dirtyFlags = -1L;

    private final ConstraintLayout rootLayout;

    static {
        // Slot indices run from 1 to 22 with no gaps. Adding a view needs a new index here, a
        // larger count in the public constructor and a matching cast in the superclass call.
        viewsWithIds.put(R.id.appbar, 1);
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.posting_detail_icon, 3);
        viewsWithIds.put(R.id.posting_detail_user_name, 4);
        viewsWithIds.put(R.id.posting_detail_posting_time, 5);
        viewsWithIds.put(R.id.posting_detail_report, 6);
        viewsWithIds.put(R.id.posting_swipe_layout, 7);
        viewsWithIds.put(R.id.posting_tv_note, 8);
        viewsWithIds.put(R.id.posting_iv_photo, 9);
        viewsWithIds.put(R.id.item_post_ll_comment_likes, 10);
        viewsWithIds.put(R.id.item_post_ll_comment_layout, 11);
        viewsWithIds.put(R.id.item_post_tv_comment_count, 12);
        viewsWithIds.put(R.id.item_post_ll_like_layout, 13);
        viewsWithIds.put(R.id.item_post_like_view, 14);
        viewsWithIds.put(R.id.item_post_tv_likes_count, 15);
        viewsWithIds.put(R.id.item_post_tv_likes_count_header, 16);
        viewsWithIds.put(R.id.item_post_show_all, 17);
        viewsWithIds.put(R.id.item_post_rv_comments, 18);
        viewsWithIds.put(R.id.posting_add_comment_container, 19);
        viewsWithIds.put(R.id.posting_et_comment, 20);
        viewsWithIds.put(R.id.posting_btn_send_comment, 21);
        viewsWithIds.put(R.id.posting_comment_progressIndicator, 22);
    }

    public PostingDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 23 is root slot 0 plus the 22 ids in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, includes, viewsWithIds));
    }

    private PostingDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, which jumps between slots: slot 14 (a
        // SimpleLikeView) comes second and slot 2 (the Toolbar) comes last. Several slots share
        // the LinearLayout or MaterialTextView type, so a swapped index would compile and inflate
        // without error but wire the wrong view.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (SimpleLikeView) bindings[14],
            (LinearLayout) bindings[11], (LinearLayout) bindings[10], (LinearLayout) bindings[13],
            (RecyclerView) bindings[18], (LinearLayoutCompat) bindings[17], (MaterialTextView) bindings[12],
            (MaterialTextView) bindings[15], (MaterialTextView) bindings[16], (LinearLayout) bindings[19],
            (MaterialButton) bindings[21], (CircularProgressIndicator) bindings[22],
            (RiserUserIcon) bindings[3], (MaterialTextView) bindings[5], (MaterialButton) bindings[6],
            (MaterialTextView) bindings[4], (TextInputEditText) bindings[20], (ImageView) bindings[9],
            (SwipeRefreshLayout) bindings[7], (MaterialTextView) bindings[8], (Toolbar) bindings[2]);
        rootLayout = (ConstraintLayout) bindings[0];
        // setRootTag then stores this binding on the root view.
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
            // There are no per-field bits, so one bit stands for everything. hasPendingBindings
            // reports true until the next pass.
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
            // This uses the same lock as invalidateAll, so a flag set on another thread is either
            // cleared here or still set afterwards.
            dirtyFlags = 0L;
            return;
        }
    }
}
