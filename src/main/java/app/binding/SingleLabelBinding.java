/*
 * Holds one MaterialTextView label, assigned once by the protected constructor that a concrete
 * subclass calls after passing root and component on to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class SingleLabelBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.google.android.material.textview.MaterialTextView labelText;

    protected SingleLabelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textview.MaterialTextView labelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
    }
}
