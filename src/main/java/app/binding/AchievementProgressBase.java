/*
 * Abstract binding base that holds final public references to one icon, one constraint layout and
 * two text views, which a concrete subclass finds and hands in.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class AchievementProgressBase extends ViewDataBinding  {

    // views
    public final AppCompatImageView iconView;
    public final ConstraintLayout rootLayout;
    public final MaterialTextView primaryText;
    public final MaterialTextView secondaryText;

    /**
     * Both text parameters share a type, so swapping them still compiles. The subclass must keep
     * this order.
     */
    protected AchievementProgressBase(Object bindingComponent, View rootView, int localFieldCount
        , AppCompatImageView iconView
        , ConstraintLayout rootLayout
        , MaterialTextView primaryText
        , MaterialTextView secondaryText
    ) {
        super(bindingComponent, rootView, localFieldCount);
        this.iconView = iconView;
        this.rootLayout = rootLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
