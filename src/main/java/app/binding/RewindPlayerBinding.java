/*
 * Binds the rewind player screen: mapBindings fills a 17-slot array with the root and sixteen
 * id-keyed views. These cover a toolbar, the player container and PlayerView, a loading state with
 * progress, message and retry, and a share section with title, status, progress, retry and a
 * scrollable icon row. The private constructor casts each slot and passes it to the superclass in
 * its parameter order, keeping the root ConstraintLayout itself. mDirtyFlags under the instance
 * lock is the only state: invalidateAll sets it and requests a rebind, and executeBindings clears
 * it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class RewindPlayerBinding extends PlayerScreenBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rewind_player_toolbar, 1);
        sViewsWithIds.put(R.id.rewind_player_content_container, 2);
        sViewsWithIds.put(R.id.rewind_player_top_area, 3);
        sViewsWithIds.put(R.id.rewind_player_container, 4);
        sViewsWithIds.put(R.id.rewind_player_view, 5);
        sViewsWithIds.put(R.id.rewind_player_loading_state, 6);
        sViewsWithIds.put(R.id.rewind_player_loading_progress, 7);
        sViewsWithIds.put(R.id.rewind_player_loading_message, 8);
        sViewsWithIds.put(R.id.rewind_player_retry, 9);
        sViewsWithIds.put(R.id.rewind_player_share_section, 10);
        sViewsWithIds.put(R.id.rewind_share_title, 11);
        sViewsWithIds.put(R.id.rewind_share_status, 12);
        sViewsWithIds.put(R.id.rewind_share_progress, 13);
        sViewsWithIds.put(R.id.rewind_share_retry, 14);
        sViewsWithIds.put(R.id.rewind_share_icons_container, 15);
        // Index 16 is the highest in the map, which is why the array size below is 17.
        sViewsWithIds.put(R.id.rewind_share_icons, 16);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public RewindPlayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private RewindPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 4, the player
        // container, comes first and slot 1, the toolbar, comes eighth. Each cast must match the
        // view type at that id, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[4]
            , (LinearLayout) bindings[2]
            , (MaterialTextView) bindings[8]
            , (ProgressBar) bindings[7]
            , (LinearLayout) bindings[6]
            , (MaterialButton) bindings[9]
            , (LinearLayout) bindings[10]
            , (MaterialToolbar) bindings[1]
            , (FrameLayout) bindings[3]
            , (PlayerView) bindings[5]
            , (LinearLayoutCompat) bindings[16]
            , (HorizontalScrollView) bindings[15]
            , (ProgressBar) bindings[13]
            , (MaterialButton) bindings[14]
            , (MaterialTextView) bindings[12]
            , (MaterialTextView) bindings[11]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
    ) {
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}
