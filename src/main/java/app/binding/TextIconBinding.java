/*
 * Keeps final references to an icon and to primary and secondary text views. Arguments arrive as
 * primary text, icon, secondary text. Both texts are TextView, so a swapped pair would compile
 * unnoticed.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextIconBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final ImageView iconView;
    @androidx.annotation.NonNull
    public final TextView primaryText;
    @androidx.annotation.NonNull
    public final TextView secondaryText;

    protected TextIconBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView primaryText
        , ImageView iconView
        , TextView secondaryText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

}
