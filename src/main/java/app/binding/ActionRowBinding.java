/*
 * Keeps a row of views in step with an observable SectionJalvenorViewModel. setState registers the
 * model as local field 0, and later property events reach onModelChanged through onFieldChange,
 * which ORs a bit into mDirtyFlags and returns true to get a rebind. executeBindings then
 * snapshots the bits, calls only the getters whose masks match and writes only the matching views.
 * Bit 0 (a new model) and bit 9 (invalidateAll) are in every mask, so either one redraws the whole
 * row. Every read and write of mDirtyFlags happens under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.TextBindingAdapter;
import app.viewmodel2.SectionJalvenorViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ixrivik.util.UiBindings;

import java.util.List;

/**
 * Binds a SectionJalvenorViewModel, passed in as "state", to a title, a note, a tag list, a footer
 * and a jalvenor action button with a progress indicator. Each observed property has its own dirty
 * bit, so a change redraws only the views that depend on it.
 */
public class ActionRowBinding extends StateHolderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id map, so the seven slots from mapBindings are filled only by the views the
     * layout tags for binding, in the slot order cast below.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mainLayout;
    private final TextView titleText;
    private final TextView subtitleText;
    private final LinearLayout contentLayout;
    private final RelativeLayout footerLayout;
    private final MaterialButton actionButton;

    private final CircularProgressIndicator progressIndicator;

    /**
     * Created the first time a non-null model is bound and reused after that. Each rebind that
     * covers the model bit swaps the model it forwards to instead of allocating a new listener.
     */
    private ActionRowBinding.ActionClickListener listener;

    public ActionRowBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 7,
                        sIncludes, sViewsWithIds));
    }
    private ActionRowBinding(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        // There is one local field: slot 0 holds the observed view model. It matches case 0 in
        // onFieldChange and updateRegistration(0, ...) in setState.
        super(bindingComponent, root, 1
        );
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.contentLayout = (LinearLayout) bindings[3];
        this.contentLayout.setTag(null);
        this.footerLayout = (RelativeLayout) bindings[4];
        this.footerLayout.setTag(null);
        this.actionButton = (MaterialButton) bindings[5];
        this.actionButton.setTag(null);
        this.progressIndicator = (CircularProgressIndicator) bindings[6];
        this.progressIndicator.setTag(null);

        setRootTag(root);
        // Requests a first pass that fills every view even before a model is set. With a null
        // model the title and note are GONE, the footer and button are VISIBLE, the progress
        // indicator is GONE and the button gets a null click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock pairs with the writes in onModelChanged, setState and executeBindings, so a bit
        // set by another caller is seen here.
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
            // Bit 9 (0x200) is in every mask tested in executeBindings, so this single bit
            // refreshes all views. It replaces any pending bits instead of adding to them, and
            // that loses nothing because every mask already matches.
            mDirtyFlags = 1L << 9;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists. Any other id returns false, and no rebind is requested for
        // it.
        switch (localFieldId) {
            case 0 :
                return onModelChanged((SectionJalvenorViewModel) object, fieldId);
        }
        return false;
    }

    // fieldId is the id of the changed property; each one marks its own dirty bit
    private boolean onModelChanged(SectionJalvenorViewModel Model, int fieldId) {
        // fieldId 0 marks the whole model as changed and maps to bit 0, which is in every mask.
        // Example: fieldId 85 sets bit 1 (0x2). Of the masks in executeBindings only 0x203 matches
        // it, so only the title text is read again and set.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L << 0L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                mDirtyFlags |= 1L << 1L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                mDirtyFlags |= 1L << 2L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                mDirtyFlags |= 1L << 3L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                mDirtyFlags |= 1L << 4L;
            }
            return true;
        }
        else if (fieldId == 80) {
            synchronized(this) {
                mDirtyFlags |= 1L << 5L;
            }
            return true;
        }
        else if (fieldId == 98) {
            synchronized(this) {
                mDirtyFlags |= 1L << 6L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized(this) {
                mDirtyFlags |= 1L << 7L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                mDirtyFlags |= 1L << 8L;
            }
            return true;
        }
        // An unlisted property id returns false, so a property this row does not display causes no
        // rebind.
        return false;
    }

    @Override
    public void setState(SectionJalvenorViewModel State) {
        // Moves the change listener from the previous model to this one, so its property events
        // arrive as local field 0. A null State only unregisters the old model.
        updateRegistration(0, State);
        this.mState = State;
        synchronized(this) {
            // Bit 0 is in every mask, so replacing the model, even with null, redraws all seven
            // views on the next pass.
            mDirtyFlags |= 1L << 0L;
        }
        notifyPropertyChanged(100);
        // Schedules executeBindings instead of binding at once, so several setters called before
        // the next frame lead to one pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared in one locked step. A change that arrives while the
        // views are being written sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local below reaches a view only under the same mask that computed it. Its default
        // therefore matters only when the model is null: false flags become GONE, or VISIBLE for
        // the footer, and null text and tags are passed on.
        boolean androidXDatabindingViewDataBindingSafeUnboxTitleHasTitle = false;
        int dynamicDvmViewCompatVISIBLEDvmViewCompatINVISIBLE = 0;
        boolean modelIsOwnSection = false;
        String modelTitle = null;
        SectionJalvenorViewModel model = this.mState;
        int dynamicDvmViewCompatVISIBLEDvmViewCompatINVISIBLE1 = 0;
        ActionRowBinding.ActionClickListener modelOnJalvenorModelAndroidIdTagBindingAndroidArrayMainlayoutAndroidIdTag = null;
        boolean androidXDatabindingViewDataBindingSafeUnboxModelIsOnJalvenor = false;
        List<String> modelTags = null;
        String modelNote = null;
        int dynamicDvmViewCompatVISIBLEDvmViewCompatINVISIBLE2 = 0;
        int progressVisibility = 0;
        int actionButtonVisibility = 0;
        boolean androidXDatabindingViewDataBindingSafeUnboxModelPending = false;
        boolean androidXDatabindingViewDataBindingSafeUnboxNoteHasNote = false;

        // 0x3ff covers bits 0 to 9: the model, its eight properties and the invalidate bit. When
        // none is set, no getter is called.
        if ((dirtyFlags & 0x3ffL) != 0) {


            if ((dirtyFlags & 0x301L) != 0) {
                if (model != null) {
                    // read model.onJalvenor
                    androidXDatabindingViewDataBindingSafeUnboxModelIsOnJalvenor = model.isOnJalvenor();
                }
            }
            if ((dirtyFlags & 0x205L) != 0) {
                if (model != null) {
                    // read model.hasTitle
                    androidXDatabindingViewDataBindingSafeUnboxTitleHasTitle = model.getHasTitle();
                }
                if((dirtyFlags & 0x205L) != 0) {
                    if(androidXDatabindingViewDataBindingSafeUnboxTitleHasTitle) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // Example: when hasTitle is false the title gets GONE, so it takes no space in
                    // the layout rather than leaving a blank gap.
                    dynamicDvmViewCompatVISIBLEDvmViewCompatINVISIBLE = ((androidXDatabindingViewDataBindingSafeUnboxTitleHasTitle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Only a new model or invalidateAll (0x201) replaces the listener, because it holds
            // the model itself and no property. With a null model the ternary gives null and the
            // button loses its listener.
            if ((dirtyFlags & 0x201L) != 0) {
                    // click listener that forwards to model.onJalvenorClick
                    modelOnJalvenorModelAndroidIdTagBindingAndroidArrayMainlayoutAndroidIdTag = (((model) == (null)) ? (null) : (listener == null ? (listener = new ActionRowBinding.ActionClickListener()) : listener).setValue(model));
            }
            if ((dirtyFlags & 0x203L) != 0) {

                    if (model != null) {
                        // read model.title
                        modelTitle = model.getTitle();
                    }
            }
            if ((dirtyFlags & 0x209L) != 0) {

                    if (model != null) {
                        // read model.note
                        modelNote = model.getNote();
                    }
            }
            // With a null model bindTextBadges receives null tags.
            if ((dirtyFlags & 0x221L) != 0) {

                    if (model != null) {
                        // read model.tags
                        modelTags = model.getTags();
                    }
            }
            if ((dirtyFlags & 0x211L) != 0) {
                if (model != null) {
                    // read model.hasNote
                    androidXDatabindingViewDataBindingSafeUnboxNoteHasNote = model.getHasNote();
                }
                if((dirtyFlags & 0x211L) != 0) {
                    if(androidXDatabindingViewDataBindingSafeUnboxNoteHasNote) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    dynamicDvmViewCompatVISIBLEDvmViewCompatINVISIBLE1 = ((androidXDatabindingViewDataBindingSafeUnboxNoteHasNote) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x241L) != 0) {
                if (model != null) {
                    // read model.ownSection
                    modelIsOwnSection = model.isOwnSection();
                }
                if((dirtyFlags & 0x241L) != 0) {
                    if(modelIsOwnSection) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // This one is inverted: the footer is GONE when isOwnSection() is true and
                    // VISIBLE when it is false.
                    dynamicDvmViewCompatVISIBLEDvmViewCompatINVISIBLE2 = ((modelIsOwnSection) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The button and the progress indicator always get opposite visibilities. Example:
            // pending true makes the progress indicator VISIBLE and the button GONE, and pending
            // false reverses both.
            if ((dirtyFlags & 0x281L) != 0) {
                if (model != null) {
                    // read model.pending
                    androidXDatabindingViewDataBindingSafeUnboxModelPending = model.getPending();
                }
                if((dirtyFlags & 0x281L) != 0) {
                    if(androidXDatabindingViewDataBindingSafeUnboxModelPending) {
                            dirtyFlags |= 0xa0000L;
                    }
                    else {
                            dirtyFlags |= 0x50000L;
                    }
                }


                    // while pending the progress indicator replaces the button
                    progressVisibility = ((androidXDatabindingViewDataBindingSafeUnboxModelPending) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    actionButtonVisibility = ((androidXDatabindingViewDataBindingSafeUnboxModelPending) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Every write happens after every read, and each one is guarded by the mask of the read
        // that produced its value. A view is therefore touched only when one of its own inputs,
        // the model or the invalidate bit changed.
        if ((dirtyFlags & 0x203L) != 0) {
            TextBindingAdapter.setText(this.titleText, modelTitle);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            this.titleText.setVisibility(dynamicDvmViewCompatVISIBLEDvmViewCompatINVISIBLE);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            TextBindingAdapter.setText(this.subtitleText, modelNote);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            this.subtitleText.setVisibility(dynamicDvmViewCompatVISIBLEDvmViewCompatINVISIBLE1);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            UiBindings.bindTextBadges(this.contentLayout, modelTags);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            this.footerLayout.setVisibility(dynamicDvmViewCompatVISIBLEDvmViewCompatINVISIBLE2);
        }
        // The click listener, the visibility and the jalvenor state are three separate writes to
        // the same button, each under its own mask.
        if ((dirtyFlags & 0x201L) != 0) {
            this.actionButton.setOnClickListener(modelOnJalvenorModelAndroidIdTagBindingAndroidArrayMainlayoutAndroidIdTag);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            this.actionButton.setVisibility(actionButtonVisibility);
            this.progressIndicator.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // Runs after the listener and visibility writes to the same button, for the model,
            // onJalvenor and invalidate bits (0x301).
            UiBindings.setJalvenorButtonState(this.actionButton, androidXDatabindingViewDataBindingSafeUnboxModelIsOnJalvenor);
        }
    }
        /**
         * Forwards clicks to the model's onJalvenorClick. It is only attached through setValue
         * with a non-null model.
         */
        public static class ActionClickListener implements android.view.View.OnClickListener{
            /**
             * Set again on each rebind under mask 0x201. A null value makes setValue return null,
             * so the button is left without a listener.
             */
            private SectionJalvenorViewModel model;
            public ActionClickListener setValue(SectionJalvenorViewModel value) {
                this.model = value;
                return (value == null) ? null : this;
            }
            @Override
            public void onClick(android.view.View view) {
                // The model is read when the click happens, so a click after a model swap reaches
                // the newest model.
                this.model.onJalvenorClick(view);
            }
        }
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): state.title
        flag 2 (0x4L): state.hasTitle
        flag 3 (0x8L): state.note
        flag 4 (0x10L): state.hasNote
        flag 5 (0x20L): state.tags
        flag 6 (0x40L): state.ownSection
        flag 7 (0x80L): state.pending
        flag 8 (0x100L): state.onJalvenor
        flag 9 (0x200L): null
        flag 10 (0x400L): state.hasTitle is false
        flag 11 (0x800L): state.hasTitle is true
        flag 12 (0x1000L): state.ownSection is false
        flag 13 (0x2000L): state.ownSection is true
        flag 14 (0x4000L): state.hasNote is false
        flag 15 (0x8000L): state.hasNote is true
        flags 16, 18 (0x50000L): state.pending is false
        flags 17, 19 (0xa0000L): state.pending is true
    flag mapping end*/
}
