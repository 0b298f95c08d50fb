/*
 * Holds the views of a single-field form: an icon, a TextInputLayout and its TextInputEditText, a
 * clear icon, helper and error texts, a label, a CheckBox, a FrameLayout, a MaterialButton and a
 * LoadingButtonView. A subclass supplies all eleven views to the constructor. The constructor
 * registers the root with ViewDataBinding and then assigns each final field, and the class adds no
 * behavior.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.LoadingButtonView;

public abstract class LoginFormBinding3 extends androidx.databinding.ViewDataBinding {

    // views
    public final android.widget.ImageView iconImage;
    public final LoadingButtonView loadingButton;
    public final MaterialButton submitButton;
    public final CheckBox rememberCheckBox;
    public final FrameLayout frame;
    public final TextInputEditText inputEdit;
    public final TextInputLayout introEtLayoutEmail;
    public final android.widget.ImageView clearIcon;
    public final AppCompatTextView helperText;
    public final AppCompatTextView errorText;
    public final MaterialTextView labelText;

    /**
     * Arguments are positional. iconImage and clearIcon share the ImageView type, and helperText
     * and errorText share AppCompatTextView, so a swapped pair would compile without complaint.
     */
    protected LoginFormBinding3(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView iconImage
        , com.ixrivik.customeview.LoadingButtonView loadingButton
        , com.google.android.material.button.MaterialButton submitButton
        , CheckBox rememberCheckBox
        , FrameLayout frame
        , com.google.android.material.textfield.TextInputEditText inputEdit
        , com.google.android.material.textfield.TextInputLayout inputLayout
        , android.widget.ImageView clearIcon
        , androidx.appcompat.widget.AppCompatTextView helperText
        , androidx.appcompat.widget.AppCompatTextView errorText
        , com.google.android.material.textview.MaterialTextView labelText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.loadingButton = loadingButton;
        this.submitButton = submitButton;
        this.rememberCheckBox = rememberCheckBox;
        this.frame = frame;
        this.inputEdit = inputEdit;
        // The inputLayout parameter is stored under the field name introEtLayoutEmail, so callers
        // reach the TextInputLayout through that name.
        this.introEtLayoutEmail = inputLayout;
        this.clearIcon = clearIcon;
        this.helperText = helperText;
        this.errorText = errorText;
        this.labelText = labelText;
    }

}
