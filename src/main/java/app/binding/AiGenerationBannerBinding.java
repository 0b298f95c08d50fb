/*
 * Binds the AI generation banner to a PhotoListViewModel. setPhotoList registers the model as
 * observed field 0. executeBindings passes the model, together with the content container, to
 * UiBindings.bindPhotoGrid whenever the model or a full invalidation has marked the binding dirty.
 * The title, message and banner card are found by id and handed to InfoCardBinding, while the root
 * and content container are found by tag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

import app.viewmodel2.PhotoListViewModel;
import com.ixrivik.util.UiBindings;

public class AiGenerationBannerBinding extends InfoCardBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.aiImageBanner, 2);
        sViewsWithIds.put(R.id.aiGenerationTitle, 3);
        sViewsWithIds.put(R.id.aiGenerationMessage, 4);
    }

    // region Fields
    private final LinearLayout rootLayout;
    private final LinearLayout contentLayout;
    /**
     * Bit 0 marks the photo list as changed and bit 1 marks a full invalidation; the initial -1
     * sets every bit.
     */
    private long dirtyFlags = -1;
    // endregion

    public AiGenerationBannerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AiGenerationBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, the photo list. The views are passed as message,
        // title, card, which is the reverse of their slot order.
        super(bindingComponent, root, 1
                , (MaterialTextView) bindings[4]
                , (MaterialTextView) bindings[3]
                , (MaterialCardView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((PhotoListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(PhotoListViewModel PhotoListViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1l;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPhotoList(PhotoListViewModel PhotoListViewModel) {
        // Registering under id 0 replaces any earlier model's registration, so only this model's
        // changes reach onFieldChange case 0.
        updateRegistration(0, PhotoListViewModel);
        this.mPhotoList = PhotoListViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PhotoListViewModel infoCard = this.mPhotoList;

        // The mask 0x3 covers both bits, so the grid is rebuilt after setPhotoList, a whole-object
        // change or invalidateAll. For example, invalidateAll leaves flags of 2, 2 & 3 is 2, and
        // the call runs. A null model is passed on as is.
        if ((dirtyFlags & 0x3l) != 0) {
            UiBindings.bindPhotoGrid(this.contentLayout, infoCard);
        }
    }

}
