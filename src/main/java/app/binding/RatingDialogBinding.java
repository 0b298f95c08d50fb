/*
 * Maps a layout with twenty-four id-tagged views plus the root into a 25-slot array and passes all
 * of them, root included, to ContentDetailsBinding. The views include ten AppCompatImageViews,
 * several MaterialButtons, a card, LinearLayouts and text views. No variable is observed, so
 * onFieldChange ignores every id and executeBindings only clears the dirty bit. Any change to
 * these views has to come from code that holds the binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class RatingDialogBinding extends ContentDetailsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the twenty-four ids slots 1 to 24, leaving slot 0 for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ratingCardView, 1);
        sViewsWithIds.put(R.id.ratingViewHolder, 2);
        sViewsWithIds.put(R.id.ratingTvIcon, 3);
        sViewsWithIds.put(R.id.ratingMainViews, 4);
        sViewsWithIds.put(R.id.rating_name, 5);
        sViewsWithIds.put(R.id.ratingBtn1, 6);
        sViewsWithIds.put(R.id.ratingBtn2, 7);
        sViewsWithIds.put(R.id.ratingBtn3, 8);
        sViewsWithIds.put(R.id.ratingBtn4, 9);
        sViewsWithIds.put(R.id.ratingBtn5, 10);
        sViewsWithIds.put(R.id.ratingSelectedBtn1, 11);
        sViewsWithIds.put(R.id.ratingSelectedBtn2, 12);
        sViewsWithIds.put(R.id.ratingSelectedBtn3, 13);
        sViewsWithIds.put(R.id.ratingSelectedBtn4, 14);
        sViewsWithIds.put(R.id.ratingSelectedBtn5, 15);
        sViewsWithIds.put(R.id.ratingBtnSubmit, 16);
        sViewsWithIds.put(R.id.ratingLikeViews, 17);
        sViewsWithIds.put(R.id.ratingOnStoreHeader, 18);
        sViewsWithIds.put(R.id.ratingOnStoreInfo, 19);
        sViewsWithIds.put(R.id.ratingOnStore, 20);
        sViewsWithIds.put(R.id.ratingDislikeViews, 21);
        sViewsWithIds.put(R.id.ratingSendFeedback, 22);
        sViewsWithIds.put(R.id.ratingBtnNextTime, 23);
        sViewsWithIds.put(R.id.ratingBtnClose, 24);
    }

    public RatingDialogBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 25,
                        sIncludes, sViewsWithIds));
    }
    private RatingDialogBinding(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        // The arguments follow the parent's parameter order, not the slot order. Slots 6 to 10
        // come first, slots 11 to 15 come later, and the root in slot 0 is the seventeenth
        // argument. Each cast has to match the view type at its slot.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[8]
            , (AppCompatImageView) bindings[9]
            , (AppCompatImageView) bindings[10]
            , (ImageView) bindings[24]
            , (MaterialTextView) bindings[23]
            , (MaterialButton) bindings[16]
            , (MaterialCardView) bindings[1]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , (MaterialButton) bindings[20]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (LinearLayout) bindings[0]
            , (AppCompatImageView) bindings[11]
            , (AppCompatImageView) bindings[12]
            , (AppCompatImageView) bindings[13]
            , (AppCompatImageView) bindings[14]
            , (AppCompatImageView) bindings[15]
            , (MaterialButton) bindings[22]
            , (MaterialTextView) bindings[3]
            , (LinearLayout) bindings[2]
        );
        // The root was passed up as bindings[0], so this binding keeps no root field of its own
        // and clears the binding tag through the parent's fourthLayout.
        this.fourthLayout.setTag(null);

        setRootTag(root);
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
        synchronized(this) {
            // Bit 0 is the only flag, and executeBindings clears it without writing to any view.
            mDirtyFlags = 1L << 0;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
