/*
 * Abstract binding base for a layout with a title, a subtitle and four option rows, each a
 * LinearLayoutCompat. Subclasses look up the six views and call the constructor. The constructor
 * gives the component, root and observed-field count to ViewDataBinding and stores each view in a
 * final public field for callers to wire up.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class OptionsGridBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat optionOne;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat optionTwo;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat optionThree;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat optionFour;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView subtitleText;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView titleText;

    /**
     * The four options come first, in order one to four, then subtitle before title; the two text
     * views share a type, so swapping them compiles but fills the wrong fields.
     */
    protected OptionsGridBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.LinearLayoutCompat optionOne
        , androidx.appcompat.widget.LinearLayoutCompat optionTwo
        , androidx.appcompat.widget.LinearLayoutCompat optionThree
        , androidx.appcompat.widget.LinearLayoutCompat optionFour
        , com.google.android.material.textview.MaterialTextView subtitleText
        , com.google.android.material.textview.MaterialTextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
