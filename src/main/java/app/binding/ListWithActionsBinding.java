/*
 * Holds final references to an action button, a title text, a recycler view and a footer text.
 * They are set once in the protected constructor that a concrete subclass calls with the located
 * views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ListWithActionsBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.google.android.material.button.MaterialButton actionButton;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView titleText;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView footerText;

    protected ListWithActionsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton actionButton
        , com.google.android.material.textview.MaterialTextView titleText
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.google.android.material.textview.MaterialTextView footerText
    ) {
        // titleText and footerText are both MaterialTextViews, so mixing up their argument
        // positions compiles and binds the wrong view.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.footerText = footerText;
    }
}
