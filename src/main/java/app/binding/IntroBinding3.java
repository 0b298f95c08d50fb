/*
 * Binds the intro screen, which has a logo, an asset image, header and info texts, an email input
 * with its layout, a checkbox in a frame, a loading button and a second button. mapBindings finds
 * all eleven views by id and passes them to LoginFormBinding3, and the ConstraintLayout root is
 * kept here. No observable is registered, so binding changes nothing in the views. The dirty flags
 * only record whether the first, empty pass has happened.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.LoadingButtonView;

public class IntroBinding3 extends LoginFormBinding3 {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Slot 0 of the mapBindings array is the root, so the eleven ids take slots 1 to 11.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put( R.id.intro_iv_logo,1 );
        sViewsWithIds.put( R.id.intro_tv_newsletter,2 );
        sViewsWithIds.put( R.id.intro_asset,3 );
        sViewsWithIds.put( R.id.intro_tv_header_name,4 );
        sViewsWithIds.put( R.id.intro_tv_info,5 );
        sViewsWithIds.put( R.id.intro_et_layout_email,6 );
        sViewsWithIds.put( R.id.intro_et_email,7 );
        sViewsWithIds.put( R.id.intro_checkbox_layout,8 );
        sViewsWithIds.put( R.id.intro_checkbox,9 );
        sViewsWithIds.put( R.id.intro_btn_allow,10 );
        sViewsWithIds.put( R.id.intro_btn_later,11 );
    }

    private final ConstraintLayout rootLayout;

    /**
     * -1 sets every bit, so hasPendingBindings stays true until executeBindings runs once.
     */
    private long mDirtyFlags = -1L;


    public IntroBinding3(DataBindingComponent key  , View roots) {
        // Size 12 is the root plus the eleven id-mapped views.
        this(key , roots , mapBindings(key , roots ,  12 , sIncludes  , sViewsWithIds));
    }

    private  IntroBinding3(DataBindingComponent key  , View roots  , Object[] bindings) {
        // The superclass takes the views in its own order, not slot order. Slot 3, the asset
        // image, comes first, then slot 10, the loading button, then slot 11. The logo in slot 1
        // is eighth. A new view in the layout needs both a new slot and a matching parameter.
        super(key , roots  , 0 , (ImageView) bindings[3] , (LoadingButtonView) bindings[10] , (MaterialButton) bindings[11] , (CheckBox) bindings[9] , (FrameLayout) bindings[8] , (TextInputEditText) bindings[7] , (TextInputLayout) bindings[6] , (ImageView) bindings[1] , (AppCompatTextView) bindings[4] , (AppCompatTextView) bindings[5] , (MaterialTextView) bindings[2]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag( null );
        setRootTag(roots);
        // Schedules the first pass straight away.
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
            // Any nonzero value works here, because executeBindings reads no bits and only zeroes
            // them.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId , Object object , int fieldId) {
        // Zero local observables were declared, so no change can arrive and false is always
        // correct.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass only clears the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
