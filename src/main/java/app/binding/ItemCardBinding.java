/*
 * Abstract binding for a card row with an icon, a title, a subtitle and an action image; the
 * constructor passes the component, root and field count to ViewDataBinding and stores the four
 * views a subclass supplies as public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemCardBinding extends ViewDataBinding {

    // Declare views
    @NonNull
    public final AppCompatImageView cardIcon;
    @NonNull
    public final TextView cardTitle;
    @NonNull
    public final TextView cardSubtitle;
    @NonNull
    public final AppCompatImageView cardAction;


    protected ItemCardBinding(Object bindingComponent, View root, int localFieldCount,
                              AppCompatImageView cardIcon, TextView cardTitle, TextView cardSubtitle, AppCompatImageView cardAction) {
        super(bindingComponent, root, localFieldCount);
        this.cardIcon = cardIcon;
        this.cardTitle = cardTitle;
        this.cardSubtitle = cardSubtitle;
        this.cardAction = cardAction;
    }
}
