/*
 * Shows one comment author as a user icon plus a line of text, taking the values from a
 * CommentViewModel2. setStateModel observes the model in slot 0, and each property change it
 * reports sets one dirty bit. executeBindings calls only the getters behind set bits, then updates
 * the icon URL, the user id and the text for those bits. invalidateAll sets 0x10, which is present
 * in every mask, so a full invalidation refreshes all three.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.CommentViewModel2;

import com.ixrivik.customeview.RiserUserIcon;

import app.binding.adapters.TextBindingAdapter;

public class UserIconItemBindingImpl extends StateModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final RiserUserIcon userIcon;

    /**
     * -1L has every bit set, so the first pass loads all three values.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        // There is no id map, so the root, the icon and the text are all found by binding tags in
        // slots 0 to 2.
        viewsWithIds = null;
    }

    public UserIconItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includedLayouts, viewsWithIds));
    }
    private UserIconItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        // The 1 reserves the single observed-field slot that setStateModel uses.
        super(bindingComponent, view, 1);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userIcon = (RiserUserIcon) bindings[1];
        this.userIcon.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStateModel((CommentViewModel2) object, fieldId);
        }
        return false;
    }
    /**
     * Id 0, a whole-model change, sets 0x1, which all masks include. 97 sets 0x2 (image path, mask
     * 0x13), 95 sets 0x4 (user id, mask 0x15) and 81 sets 0x8 (comment text, mask 0x19). Any other
     * id returns false and schedules nothing.
     */
    private boolean onChangeStateModel(CommentViewModel2 stateModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 95) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 81) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setStateModel(@Nullable CommentViewModel2 StateModel) {
        // Moves observation to the new model so its changes reach onFieldChange as local id 0.
        updateRegistration(0, StateModel);
        this.stateModel = StateModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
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
        java.lang.String stateModelUserImagePath = null;
        java.lang.CharSequence stateModelBuildCommentText = null;
        long stateModelUserId = 0;
        app.viewmodel2.CommentViewModel2 stateModel = this.stateModel;

        // 0x1f covers bits 0x1 to 0x10; with none set, nothing is read or written.
        if ((dirtyFlags & 0x1fL) != 0) {


            if (((dirtyFlags & 0x13L) != 0)) {
                    if (stateModel != null) {
                        // read stateModel.userImagePath
                        stateModelUserImagePath = stateModel.getUserImagePath();
                    }
            }
            // buildCommentText is a method call that runs again on every pass where 0x19 matches,
            // for example after id 81 sets 0x8.
            if (((dirtyFlags & 0x19L) != 0)) {
                    if (stateModel != null) {
                        // read stateModel.buildCommentText()
                        stateModelBuildCommentText = stateModel.buildCommentText();
                    }
            }
            if (((dirtyFlags & 0x15L) != 0)) {
                    // A null model leaves the user id at 0, with a null path and null text.
                    if (stateModel != null) {
                        // read stateModel.userId
                        stateModelUserId = stateModel.getUserId();
                    }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            this.userIcon.setIconUrl(stateModelUserImagePath);
        }
        // The id goes to the icon in its own step, so a change to the image path alone does not
        // set it again.
        if ((dirtyFlags & 0x15L) != 0) {
            this.userIcon.setUserId(stateModelUserId);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextBindingAdapter.setText(this.nameText, stateModelBuildCommentText);
        }
    }
}
