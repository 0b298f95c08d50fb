/*
 * Abstract data-binding base for a toolbar layout with an editable note field, an image preview
 * with a remove control, add-photo and post-now buttons, a circular loading indicator, and the
 * user's icon and name. A concrete subclass hands in all nine views once through the constructor.
 * They are public final fields, so callers read and configure them directly but cannot replace
 * them. Nothing here links the views to each other, so callers set visibility and enabled states
 * themselves.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.RiserUserIcon;

public abstract class ToolbarSearchBinding extends ViewDataBinding {
    public final MaterialButton btnAddPhoto;
    public final MaterialButton btnPostNow;
    public final EditText etNote;
    public final ImageView ivPreview;
    public final ImageView ivRemoveImage;
    public final CircularProgressIndicator loadingIndicator;
    public final RiserUserIcon userIcon;
    public final MaterialTextView userName;
    public final Toolbar toolbar;


    /**
     * The views are assigned in argument order. btnAddPhoto and btnPostNow share a type, as do ivPreview
     * and ivRemoveImage, so swapping either pair would not be caught when compiling.
     */
    protected ToolbarSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnAddPhoto, MaterialButton btnPostNow, EditText etNote, ImageView ivPreview, ImageView ivRemoveImage, CircularProgressIndicator loadingIndicator, RiserUserIcon userIcon, MaterialTextView userName, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAddPhoto = btnAddPhoto;
        this.btnPostNow = btnPostNow;
        this.etNote = etNote;
        this.ivPreview = ivPreview;
        this.ivRemoveImage = ivRemoveImage;
        this.loadingIndicator = loadingIndicator;
        this.userIcon = userIcon;
        this.userName = userName;
        this.toolbar = toolbar;
    }

}
