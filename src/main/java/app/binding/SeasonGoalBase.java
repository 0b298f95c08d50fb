/*
 * Abstract binding base that exposes an action button and a title text as final public fields,
 * handed in already located by a concrete subclass.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class SeasonGoalBase extends ViewDataBinding  {

    // views
    public final MaterialButton actionButton;
    public final MaterialTextView titleText;

    /**
     * localFieldCount passes straight through to ViewDataBinding unchanged.
     */
    protected SeasonGoalBase(Object bindingComponent, View rootView, int localFieldCount
        , MaterialButton actionButton
        , MaterialTextView titleText
    ) {
        super(bindingComponent, rootView, localFieldCount);
        this.actionButton = actionButton;
        this.titleText = titleText;
    }
}
