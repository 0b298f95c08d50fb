/*
 * Abstract binding base that holds a MaterialButton and a CircularProgressIndicator from one
 * layout. A subclass passes both views, plus the component, root and observed-field count, and the
 * constructor hands the last three to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ProgressButtonBinding2 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.google.android.material.button.MaterialButton actionButton;
    @NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator progressIndicator;

    protected ProgressButtonBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton actionButton
        , com.google.android.material.progressindicator.CircularProgressIndicator progressIndicator
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.progressIndicator = progressIndicator;
    }
}
