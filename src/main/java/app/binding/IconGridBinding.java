package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Base binding holding four image views as final fields.
 */
public abstract class IconGridBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView firstIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView secondIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView thirdIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView fourthIcon;

    /**
     * Icons are taken in the order first to fourth and stored unchanged.
     */
    protected IconGridBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView firstIcon
        , androidx.appcompat.widget.AppCompatImageView secondIcon
        , androidx.appcompat.widget.AppCompatImageView thirdIcon
        , androidx.appcompat.widget.AppCompatImageView fourthIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
    }
}
