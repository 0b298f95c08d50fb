/*
 * Abstract binding base that holds four AppCompatImageView photo slots of a grid layout.
 * Subclasses locate the views and call the constructor, which forwards the component, root and
 * observed-field count to ViewDataBinding and stores each view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class IconGridBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView userTripOverviewPhotoFour;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView userTripOverviewPhotoOne;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView userTripOverviewPhotoThree;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView userTripOverviewPhotoTwo;

    /**
     * Parameters run four, one, three, two rather than one to four; all share a type, so a
     * subclass that swaps two arguments puts the wrong image in a field without any compile error.
     */
    protected IconGridBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView userTripOverviewPhotoFour
        , androidx.appcompat.widget.AppCompatImageView userTripOverviewPhotoOne
        , androidx.appcompat.widget.AppCompatImageView userTripOverviewPhotoThree
        , androidx.appcompat.widget.AppCompatImageView userTripOverviewPhotoTwo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.userTripOverviewPhotoFour = userTripOverviewPhotoFour;
        this.userTripOverviewPhotoOne = userTripOverviewPhotoOne;
        this.userTripOverviewPhotoThree = userTripOverviewPhotoThree;
        this.userTripOverviewPhotoTwo = userTripOverviewPhotoTwo;
    }
}
