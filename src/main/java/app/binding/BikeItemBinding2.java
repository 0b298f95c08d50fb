/*
 * Binds one offline-region list row to an OfflineRegionViewModel. setItem registers the model as
 * observed field 0 and marks it dirty. Each later property change arrives through onFieldChange
 * and sets one bit, and executeBindings uses those bits to refresh only the affected views: title,
 * subtitle, progress text, and the visibility of the progress text and bar. A tap goes to the
 * model's onOpenArea through the static BikeClickHandler. onClick2, the ClickCallback method,
 * forwards to the model's onDeleteClick.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.TextBindingAdapter;
import app.util.ViewClickHandler;
import app.viewmodel2.OfflineRegionViewModel;
import com.ixrivik.R;

public class BikeItemBinding2 extends ProgressItemBinding implements ViewClickHandler.ClickCallback  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the icon needs an id here; mapBindings finds slots 1 to 4 without one, and the
        // constructor casts them by index.
        sViewsWithIds.put(R.id.offlineIcon, 5);
    }
    // views
    private final ConstraintLayout mboundView0;
    private final TextView mboundView4;
    /**
     * Kept across rebinds, so a new item only retargets the same listener instead of allocating
     * another.
     */
    private BikeClickHandler mBikeClickHandler;
    // listeners
    private final View.OnLongClickListener mCallback6;

    public BikeItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BikeItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[5]
            , (TextView) bindings[1]
            , (ProgressBar) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.titleText.setTag(null);
        this.progressBar.setTag(null);
        this.subtitleText.setTag(null);

        setRootTag(root);
        // listeners
        mCallback6 = new ViewClickHandler(this, 1);
        invalidateAll();
    }
    /**
     * Returns true only for the five ids it tests, and the bit it picks decides which views are
     * refreshed. For example, id 46 sets 0x2, which only the title mask 0x23 contains.
     */
    private boolean onChangeBike2(OfflineRegionViewModel Bike, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-rebind bit and appears in every mask in executeBindings. It is
                // also the only bit that installs the long-click listener, so that listener is set
                // on the first bind and after each invalidateAll.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBike2((OfflineRegionViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void setItem(OfflineRegionViewModel Item) {
        // Registering first moves observation to the new item, so changes from a previously bound
        // item stop setting bits here.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock. A change that arrives
        // while the views are being updated then sets fresh bits for another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemProgressText = null;
        BikeClickHandler bikeClickHandler = null;
        app.viewmodel2.OfflineRegionViewModel item = this.item;
        java.lang.String itemSizeText = null;
        java.lang.String itemName = null;
        boolean itemVisible = false;
        int itemVisibleViewVISIBLEViewGONE = 0;

        // Each inner mask pairs one property bit with 0x1 and 0x20. For example, setItem leaves
        // 0x1, which is in all five masks, so every value is read; a lone id 71 change leaves 0x8,
        // which only 0x29 contains, so only visibility is recomputed.
        if ((dirtyFlags & 0x3fL) != 0) {


                if ((dirtyFlags & 0x31L) != 0) {
                        if (item != null) {
                            // read item.progressText
                            itemProgressText = item.getProgressText();
                        }
                }
                if ((dirtyFlags & 0x21L) != 0) {
                        if (item != null) {
                            // read BikeClickHandler::new
                            bikeClickHandler = ((mBikeClickHandler == null) ? (mBikeClickHandler = new BikeClickHandler()) : mBikeClickHandler)    .withBike(item);
                        }
                }
                if ((dirtyFlags & 0x25L) != 0) {
                        if (item != null) {
                            // read item.sizeText
                            itemSizeText = item.getSizeText();
                        }
                }
                if ((dirtyFlags & 0x23L) != 0) {
                        if (item != null) {
                            // read item.name
                            itemName = item.getName();
                        }
                }
                if ((dirtyFlags & 0x29L) != 0) {
                        if (item != null) {
                            // read item.visible
                            itemVisible = item.getIsDownloading();
                        }
                    if((dirtyFlags & 0x29L) != 0) {
                        if(itemVisible) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // read item.visible ? View.VISIBLE : View.GONE
                        itemVisibleViewVISIBLEViewGONE = ((itemVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x21L) != 0) {
            this.mboundView0.setOnClickListener(bikeClickHandler);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.mboundView0.setOnLongClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextBindingAdapter.setText(this.mboundView4, itemProgressText);
        }
        // The text and the bar share one value, so they always show or hide together.
        if ((dirtyFlags & 0x29L) != 0) {
            this.mboundView4.setVisibility(itemVisibleViewVISIBLEViewGONE);
            this.progressBar.setVisibility(itemVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            TextBindingAdapter.setText(this.titleText, itemName);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextBindingAdapter.setText(this.subtitleText, itemSizeText);
        }
    }
    // callback impls
    @Override
    public final boolean onClick2(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        app.viewmodel2.OfflineRegionViewModel item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = false;



        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {




            // With no item bound, the long press is reported as not handled.
            return item.onDeleteClick(callbackArg_0);
        }
        return false;
    }
    // callback impls
    public static class BikeClickHandler implements android.view.View.      OnClickListener{
        private OfflineRegionViewModel value;
        public BikeClickHandler withBike(OfflineRegionViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Relies on the stored model being non-null, which executeBindings ensures before it
            // installs this listener.
            this.value.onOpenArea(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.name
        flag 2 (0x4L): item.sizeText
        flag 3 (0x8L): item.visible
        flag 4 (0x10L): item.progressText
        flag 5 (0x20L): null
        flag 6 (0x40L): item.visible ? View.VISIBLE : View.GONE
        flag 7 (0x80L): item.visible ? View.VISIBLE : View.GONE
    flag mapping end*/
}
