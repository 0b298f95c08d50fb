/*
 * Binds the add-brand form: an app bar, a toolbar, two text inputs, a label and a suggestion
 * button, found by id and handed to EditTextToolbarBinding. One observable slot is reserved for a
 * SettingsViewModel. When that model reports property id 0, onChangeViewModel sets bit 0x1 and the
 * change counts as handled. executeBindings clears the flags without reading them, so this class
 * writes nothing from the model to any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.ixrivik.R;
import com.ixrivik.ui.settings.SettingsViewModel;

public class AddBrandBinding extends EditTextToolbarBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Slot 0 of the mapBindings array is the root, so these six ids fill slots 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put( R.id.appbar,1 );
        sViewsWithIds.put( R.id.toolbar,2 );
        sViewsWithIds.put( R.id.brand_name,3 );
        sViewsWithIds.put( R.id.brand_input,4 );
        sViewsWithIds.put( R.id.model_name,5 );
        sViewsWithIds.put( R.id.addSuggestion,6 );
    }

    private final LinearLayout rootLayout;

    /**
     * -1 keeps every bit set, so hasPendingBindings reports true until the first pass.
     */
    private long mDirtyFlags = -1L;


    public AddBrandBinding(DataBindingComponent key  , View roots) {
        // Size 7 is the root plus the six id-mapped views.
        this(key , roots , mapBindings(key , roots ,  7 , sIncludes  , sViewsWithIds));
    }

    private  AddBrandBinding(DataBindingComponent key  , View roots  , Object[] bindings) {
        // The 1 is the local observable count. It gives the single slot 0 that onFieldChange
        // checks.
        super(key , roots  , 1 , (MaterialButton) bindings[6] , (AppBarLayout) bindings[1] , (EditText) bindings[4] , (TextView) bindings[3] , (EditText) bindings[5] , (Toolbar) bindings[2]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag( null );
        setRootTag(roots);
        // Marks the binding dirty and requests the first pass right after construction.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses 0x2, a bit that no model change sets. A change from the view model sets 0x1
            // instead.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId , Object object , int fieldId) {
        // Only local slot 0 exists; any other slot falls through and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SettingsViewModel) object , fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(SettingsViewModel ViewModel , int fieldId) {
        // Only property id 0 marks the binding dirty. Every other id returns false, so no rebind
        // is reported for it.
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
