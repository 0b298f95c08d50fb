/*
 * Holds a primary and a secondary MaterialTextView from one layout. Both are final and assigned
 * once in the protected constructor that a concrete subclass calls.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class TwoLabelBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.google.android.material.textview.MaterialTextView primaryText;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView secondaryText;

    protected TwoLabelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textview.MaterialTextView primaryText
        , com.google.android.material.textview.MaterialTextView secondaryText
    ) {
        // Both arguments share a type, so swapping them compiles but binds the two labels the
        // other way round.
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
