/*
 * Binds a row of five image views to one observable WeatherPicker model, gives every image the
 * same click handler, and passes each image with the model to UiBindings.showImageWith.
 * bindViewModel registers the model as observed field 0 and sets dirty bit 0x1. A change reported
 * through onFieldChange sets the same bit, and invalidateAll sets bit 0x2. executeBindings takes
 * and clears the flags under the lock, then rewires all five images when either bit is set. The
 * click handler is created once and reused, each time pointing at the model bound last.
 */
package app.binding;

import android.view.View;

public class ActionIconsBinding extends FiveImageBinding  {

    /**
     * The null includes and the null id table mean mapBindings finds all six views (the root and
     * five images) by their binding tags alone.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    private final android.widget.LinearLayout mRootLayout;
    // listeners
    private ActionIconsBinding.ItemClickListener mClickHandler;
    // runtime
    private long mDirtyFlags = -1L;

    public ActionIconsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: index 0 is the root LinearLayout and indexes 1 to 5 are the images.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, sViewsWithIds));
    }
    private ActionIconsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, the one updateRegistration(0, ...) fills in
        // bindViewModel; the images go in the order the base constructor expects, not in slot
        // order.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tags mapBindings used to locate these views.
        this.mRootLayout.setTag(null);
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        this.imageThree.setTag(null);
        this.imageFour.setTag(null);
        this.imageFive.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Requests a first pass right away, which runs with a null model until bindViewModel is
        // called.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks full invalidation and replaces any pending bits; executeBindings
                // handles 0x1 and 0x2 alike.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the WeatherPicker registered in bindViewModel.
                return onItemChanged(((app.viewmodel2.WeatherPicker) object), fieldId);
        }
        return false;
    }
    private boolean onItemChanged(app.viewmodel2.WeatherPicker Item, int fieldId) {
        // 0 stands for any property of the model
        if (fieldId == 0) {
            // Only a whole-object change (id 0) marks the model dirty; any other property id
            // returns false and schedules nothing.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void bindViewModel(app.viewmodel2.WeatherPicker ViewModel) {
        // Moves the observer from the previously bound model to this one, so only the current
        // model's changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(100);
        // Schedules executeBindings instead of running it now, so several changes before the next
        // frame collapse into one pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock lets changes that arrive during the pass set
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.viewmodel2.WeatherPicker viewModel = this.viewModel;
        ActionIconsBinding.ItemClickListener ItemClickListener = null;

        // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 is non-zero, so with a
        // non-null model the listener is prepared; with a null model it stays null.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {



                ItemClickListener = mClickHandler;
                if (ItemClickListener == null) {
                    ItemClickListener = new ActionIconsBinding.ItemClickListener();
                    mClickHandler = ItemClickListener;
                }
                    // withItem returns the same instance with its model replaced, so all five
                    // images share one listener object.
                    ItemClickListener = ItemClickListener.withItem(viewModel);
        }
        // Also runs for a null model, which clears the click listeners and hands the null to
        // showImageWith.
        if ((dirtyFlags & 0x3L) != 0) {

            this.imageOne.setOnClickListener(ItemClickListener);
            com.ixrivik.util.UiBindings.showImageWith(this.imageOne, viewModel);
            this.imageTwo.setOnClickListener(ItemClickListener);
            com.ixrivik.util.UiBindings.showImageWith(this.imageTwo, viewModel);
            this.imageThree.setOnClickListener(ItemClickListener);
            com.ixrivik.util.UiBindings.showImageWith(this.imageThree, viewModel);
            this.imageFour.setOnClickListener(ItemClickListener);
            com.ixrivik.util.UiBindings.showImageWith(this.imageFour, viewModel);
            this.imageFive.setOnClickListener(ItemClickListener);
            com.ixrivik.util.UiBindings.showImageWith(this.imageFive, viewModel);
        }
    }
    // Listener Stub Implementations
    public static class ItemClickListener implements android.view.View.OnClickListener{
        /**
         * Set only through withItem; onClick calls it without a null check.
         */
        private app.viewmodel2.WeatherPicker mItem;

        public ItemClickListener withItem(app.viewmodel2.WeatherPicker value) {
            this.mItem = value;
            // Returning null for a null model makes callers install no click listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.mItem.onWeatherClicked(view);
        }
    }

}
