/*
 * Binds a profile item laid out in a ConstraintLayout and passes its views to the superclass
 * without binding any variables or observable fields. Those views are the cover, profile and
 * user-type images, the name and homebase texts, the options and follow buttons, the friend-status
 * and social rows, a note and four social-media links. mapBindings fills a sixteen-slot array with
 * the root at slot 0, and the private constructor casts each slot for the superclass.
 * invalidateAll, hasPendingBindings and executeBindings share dirtyFlags: it starts with all bits
 * set, the constructor resets it to 1, and it is cleared to 0 once the bindings execute.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class ItemProfileBinding extends PageContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout root;

    private long dirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_profile_iv_cover_photo, 1);
        sViewsWithIds.put(R.id.item_profile_iv_profile_photo, 2);
        sViewsWithIds.put(R.id.item_profile_iv_user_type, 3);
        sViewsWithIds.put(R.id.item_profile_tv_user_name, 4);
        sViewsWithIds.put(R.id.item_profile_tv_user_homebase, 5);
        sViewsWithIds.put(R.id.item_profile_btn_options, 6);
        sViewsWithIds.put(R.id.item_profile_ll_friend_status, 7);
        sViewsWithIds.put(R.id.item_profile_btn_follow, 8);
        sViewsWithIds.put(R.id.item_profile_btn_follow_options, 9);
        sViewsWithIds.put(R.id.item_profile_tv_note, 10);
        sViewsWithIds.put(R.id.item_profile_ll_social, 11);
        sViewsWithIds.put(R.id.profile_social_media_facebook, 12);
        sViewsWithIds.put(R.id.profile_social_media_instagram, 13);
        // Web takes slot 15 and YouTube slot 14, against the order of these puts. The constructor
        // reads objects[15] before objects[14] to match, so any swap must change both places.
        sViewsWithIds.put(R.id.profile_social_media_web, 15);
        sViewsWithIds.put(R.id.profile_social_media_youtube, 14);
    }

    public ItemProfileBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen is the highest slot, 15, plus one, since slot 0 holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ItemProfileBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0
                , (MaterialButton) objects[8]
                , (MaterialButton) objects[9]
                , (MaterialButton) objects[6]
                , (androidx.appcompat.widget.AppCompatImageView) objects[1]
                , (androidx.appcompat.widget.AppCompatImageView) objects[2]
                , (androidx.appcompat.widget.AppCompatImageView) objects[3]
                , (LinearLayoutCompat) objects[7]
                , (LinearLayout) objects[11]
                , (MaterialTextView) objects[10]
                , (MaterialTextView) objects[5]
                , (MaterialTextView) objects[4]
                , (LinearLayout) objects[12]
                , (LinearLayout) objects[13]
                , (LinearLayout) objects[15]
                , (LinearLayout) objects[14]
        );
        this.root = (ConstraintLayout) objects[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id and any value without storing either; nothing in this class reads a
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable field is watched, so a field change never marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
