/*
 * Binds a profile social-media form under a LinearLayout root, with no bound variables. The form
 * has a toolbar, text fields with their input layouts, and four PrefixEditText fields. mapBindings
 * fills a 13-slot array from the id table, and the private constructor hands those views to
 * FormInputBinding in that class's parameter order. The root stays in a private field, and a
 * single dirty bit only tracks the initial, empty binding pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixrivik.R;
import com.ixrivik.customeview.PrefixEditText;

public class ProfileSocialMediaBinding extends FormInputBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * The toolbar takes slot 1, the name, note and homebase views take slots 2 to 8, and the four
     * social links take slots 9 to 12. The root is in slot 0, so the array size is 13.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.profile_social_media_ti_firstname, 2);
        sViewsWithIds.put(R.id.profile_social_media_et_firstname, 3);
        sViewsWithIds.put(R.id.profile_social_media_ti_lastname, 4);
        sViewsWithIds.put(R.id.profile_social_media_et_lastname, 5);
        sViewsWithIds.put(R.id.profile_social_media_ti_note, 6);
        sViewsWithIds.put(R.id.profile_social_media_note, 7);
        sViewsWithIds.put(R.id.profile_social_homebase, 8);
        sViewsWithIds.put(R.id.profile_social_media_facebook, 9);
        sViewsWithIds.put(R.id.profile_social_media_instagram, 10);
        sViewsWithIds.put(R.id.profile_social_media_youtube, 11);
        sViewsWithIds.put(R.id.profile_social_media_web, 12);
    }
    // views
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ProfileSocialMediaBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, INCLUDES, sViewsWithIds));
    }
    private ProfileSocialMediaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters, each handed the view the activity reads through
        // it: lastNameInput the first name, emailInput the last name, firstNameInput the homebase,
        // phoneInput/addressInput/zipInput/cityInput Facebook/Instagram/YouTube/website.
        super(bindingComponent, root, 0
            , (TextInputEditText) bindings[5]
            , (TextInputEditText) bindings[8]
            , (TextInputEditText) bindings[3]
            , (PrefixEditText) bindings[10]
            , (PrefixEditText) bindings[12]
            , (TextInputEditText) bindings[7]
            , (TextInputLayout) bindings[6]
            , (TextInputLayout) bindings[2]
            , (TextInputLayout) bindings[4]
            , (PrefixEditText) bindings[9]
            , (PrefixEditText) bindings[11]
            , (Toolbar) bindings[1]
            );
        // The root is kept here only so its tag can be cleared; FormInputBinding does not receive
        // slot 0.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the bit and requests a rebind so the empty executeBindings runs once after
        // construction.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and this returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
