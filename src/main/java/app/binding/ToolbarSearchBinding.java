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

/**
 * Holds a search toolbar with back and save buttons, an input field, clear and search icons, a
 * progress indicator, a user icon and a title. There are no bound variables.
 */
public abstract class ToolbarSearchBinding extends ViewDataBinding {
    public final MaterialButton btnBack;
    public final MaterialButton btnSave;
    public final EditText etInput;
    public final ImageView ivClear;
    public final ImageView ivSearch;
    public final CircularProgressIndicator progressIndicator;
    public final RiserUserIcon userIcon;
    public final MaterialTextView tvTitle;
    public final Toolbar toolbar;


    /**
     * The views are assigned in argument order. btnBack and btnSave share a type, as do ivClear
     * and ivSearch, so swapping either pair would not be caught when compiling.
     */
    protected ToolbarSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnBack, MaterialButton btnSave, EditText etInput, ImageView ivClear, ImageView ivSearch, CircularProgressIndicator progressIndicator, RiserUserIcon userIcon, MaterialTextView tvTitle, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnSave = btnSave;
        this.etInput = etInput;
        this.ivClear = ivClear;
        this.ivSearch = ivSearch;
        this.progressIndicator = progressIndicator;
        this.userIcon = userIcon;
        this.tvTitle = tvTitle;
        this.toolbar = toolbar;
    }

}
