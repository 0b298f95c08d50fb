/*
 * Exposes six views of a form screen as final public fields: an AppBarLayout, a Toolbar, a label
 * TextView, two EditText inputs and a MaterialButton. A subclass passes the views found in the
 * inflated layout to the constructor. The constructor forwards the root to ViewDataBinding first
 * and then assigns each field once.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

public abstract class EditTextToolbarBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final com.google.android.material.button.MaterialButton actionButton;
    public final AppBarLayout appBar;
    public final EditText firstInput;
    public final TextView label;
    public final EditText secondInput;
    public final Toolbar toolbar;

    protected EditTextToolbarBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.button.MaterialButton actionButton
        , com.google.android.material.appbar.AppBarLayout appBar
        , EditText firstInput
        , TextView label
        , EditText secondInput
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        // Java requires the super call first. The fields are final, so each is assigned exactly
        // once in this constructor and cannot be replaced afterwards.
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.appBar = appBar;
        this.firstInput = firstInput;
        this.label = label;
        this.secondInput = secondInput;
        this.toolbar = toolbar;
    }

}
