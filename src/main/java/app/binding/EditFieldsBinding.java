/*
 * Binds a trip editing view model to two text fields. The view model is observed in slot 0, and
 * each property change sets one dirty bit and asks for a rebind. executeBindings then reads only
 * the properties whose bits are set and writes editability, hints, texts, the first field's
 * visibility and the second field's text watcher. invalidateAll and setViewModel set bits that
 * every mask includes, so every value refreshes at once.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.TextBindingAdapter;
import app.viewmodel2.TripEditViewModel;
import com.ixrivik.util.InputWatcher;

public class EditFieldsBinding extends TwoEditTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There is no id map, so mapBindings locates its three views from the layout's tags alone.
        // This is why the constructor clears the tags on all three views.
        sViewsWithIds = null;
    }

    private final LinearLayout root;
    /**
     * Bit 0x1 means the view model was replaced or fully changed. Bits 0x2, 0x4, 0x8, 0x10, 0x20
     * and 0x40 each stand for one observed property, and 0x80 marks invalidateAll; executeBindings
     * tests them with masks.
     */
    private long mDirtyFlags = -1;
    /**
     * Stores the watcher last added to the second field so it can be removed before a new one is
     * added. Without it, a replaced view model's watcher would stay attached and keep receiving
     * edits.
     */
    private InputWatcher mBoundTitleWatcher;

    public EditFieldsBinding(DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private EditFieldsBinding(DataBindingComponent
                                      bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,

                (EditText) bindings[2], (EditText) bindings[1]
        );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.firstEditText.setTag(null);
        this.secondEditText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this){
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x80 appears in every mask below, so one pass rewrites
            // every view whatever bits were pending.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeField(((TripEditViewModel) object), fieldId);
        }
        return false;
    }

    // Each observed property of the view model marks its own dirty bit.
    private boolean onChangeField(TripEditViewModel field, int fieldId) {
        // Example: property 49 sets 0x10. Apart from 0xff, only the 0x91 mask contains 0x10, so
        // the next pass re-reads and reapplies just the first field's hint.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 86) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 87) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 50) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(TripEditViewModel viewModel) {
        // Moves the observer to the new object before storing it, so changes from the old view
        // model no longer reach onFieldChange. A null argument just unregisters.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 is in every mask, so all of the new view model's values get read.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock. A change that arrives while views are
            // being written sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model is null: the fields are not editable, the
        // hints, texts and watcher are null, and the first field is GONE.
        boolean viewModelEditable = false;
        java.lang.String firstEditTextFirstFieldHint = null;
        TripEditViewModel viewModel = this.mViewModel;
        java.lang.String firstEditTextSecondFieldText = null;
        java.lang.String firstEditTextSecondFieldHint = null;
        InputWatcher secondEditTextTextWatcher = null;
        int firstEditTextSecondEditTextGONE = 0;
        java.lang.String firstEditTextFirstFieldText = null;
        boolean firstEditTextVISIBLE = false;

        // 0xff covers all eight bits, so any pending bit leads to values being read.
        if ((dirtyFlags & 0xffL) != 0) {

            // Mask 0x85 means invalidateAll, property 87 or a model change. The placeholder
            // becomes the second field's hint.
            if ((dirtyFlags & 0x85L) != 0) {
                    if (viewModel != null) {
                        firstEditTextSecondFieldHint = viewModel.getPlaceholder();
                    }
            }
            if ((dirtyFlags & 0x81L) != 0) {

                    if (viewModel != null) {
                        viewModelEditable = viewModel.getEditable();
                    }
            }
            // Mask 0x91 means property 49 selects the label used as the first field's hint.
            if ((dirtyFlags & 0x91L) != 0) {
                    if (viewModel != null) {
                        firstEditTextFirstFieldHint = viewModel.getEditLabel();
                    }
            }
            // Mask 0x89 means property 85 supplies the title written into the second field.
            if ((dirtyFlags & 0x89L) != 0) {
                    if (viewModel != null) {
                        firstEditTextSecondFieldText = viewModel.getDisplayTitle();
                    }
            }
            // Mask 0xc1 means property 50 decides the first field's visibility. true gives
            // VISIBLE, while false or a null model gives GONE.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        firstEditTextVISIBLE = viewModel.getShowNoteField();
                    }
                if((dirtyFlags & 0xc1L) != 0) {
                    if(firstEditTextVISIBLE) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                        firstEditTextSecondEditTextGONE = (firstEditTextVISIBLE ? android.view.View.VISIBLE : android.view.View.GONE);
                    }
            // Mask 0xa1 means property 47 supplies the note text for the first field.
            if ((dirtyFlags & 0xa1L) != 0) {
                    if (viewModel != null) {
                        firstEditTextFirstFieldText = viewModel.getDisplayNote();
                    }
            }
            // Mask 0x83 means property 86 supplies the watcher for the second field.
            if ((dirtyFlags & 0x83L) != 0) {
                    if (viewModel != null) {
                        secondEditTextTextWatcher = viewModel.getTitleSetter();
                    }
            }
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // Cursor, focus and touch focus all follow the same flag on both fields. With editable
            // false, neither field can take focus or show a cursor.
            this.firstEditText.setCursorVisible(viewModelEditable);
            this.firstEditText.setFocusable(viewModelEditable);
            this.firstEditText.setFocusableInTouchMode(viewModelEditable);
            this.secondEditText.setCursorVisible(viewModelEditable);
            this.secondEditText.setFocusable(viewModelEditable);
            this.secondEditText.setFocusableInTouchMode(viewModelEditable);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            this.firstEditText.setHint(firstEditTextFirstFieldHint);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            TextBindingAdapter.setText(this.firstEditText, firstEditTextFirstFieldText);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.firstEditText.setVisibility(firstEditTextSecondEditTextGONE);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            // The steps run remove, then add, then remember, which keeps at most one watcher from
            // this binding on the field. A null new watcher leaves none.
            if (mBoundTitleWatcher != null) {
                this.secondEditText.removeTextChangedListener(mBoundTitleWatcher);
            }
            if (secondEditTextTextWatcher != null) {
                this.secondEditText.addTextChangedListener(secondEditTextTextWatcher);
            }
            mBoundTitleWatcher = secondEditTextTextWatcher;
        }
        if ((dirtyFlags & 0x85L) != 0) {
            this.secondEditText.setHint(firstEditTextSecondFieldHint);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            TextBindingAdapter.setText(this.secondEditText, firstEditTextSecondFieldText);
        }
    }
}
