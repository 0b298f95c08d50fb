/*
 * Holds a LinearLayoutCompat and two MaterialTextViews from one row layout, set once by the
 * protected constructor that a concrete subclass calls.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class StatsRowBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat rowLayout;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView firstText;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView secondText;

    protected StatsRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.LinearLayoutCompat rowLayout
        , com.google.android.material.textview.MaterialTextView firstText
        , com.google.android.material.textview.MaterialTextView secondText
    ) {
        // firstText and secondText share a type, so only the argument order tells them apart.
        super(_bindingComponent, _root, _localFieldCount);
        this.rowLayout = rowLayout;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
