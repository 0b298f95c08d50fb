/*
 * Holds final references to three TextView labels, a MaterialButton and a LinearLayout of one
 * layout. The protected constructor that a concrete subclass calls assigns each of them once.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public abstract class InfoPanelBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.TextView labelFirst;
    @NonNull
    public final android.widget.TextView labelSecond;
    @NonNull
    public final android.widget.TextView labelThird;
    @NonNull
    public final com.google.android.material.button.MaterialButton actionButton;
    @NonNull
    public final LinearLayout contentLayout;

    protected InfoPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView labelFirst
        , android.widget.TextView labelSecond
        , android.widget.TextView labelThird
        , com.google.android.material.button.MaterialButton actionButton
        , LinearLayout contentLayout
    ) {
        // labelFirst, labelSecond and labelThird share one type, so swapped arguments would
        // compile and silently bind the wrong label.
        super(_bindingComponent, _root, _localFieldCount);
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
    }
}
