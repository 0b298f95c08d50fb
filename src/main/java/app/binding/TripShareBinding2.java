/*
 * Holds final references to a title text, start and end images, and three ItemTripShareUnitView
 * units of one layout, all filled by a subclass through the constructor. No variable is declared,
 * so callers set these views themselves.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixrivik.customeview.ItemTripShareUnitView;

public abstract class TripShareBinding2 extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final ImageView endImage;
    @androidx.annotation.NonNull
    public final ItemTripShareUnitView firstUnit;
    @androidx.annotation.NonNull
    public final ImageView startImage;
    @androidx.annotation.NonNull
    public final TextView title;
    @androidx.annotation.NonNull
    public final ItemTripShareUnitView secondUnit;
    @androidx.annotation.NonNull
    public final ItemTripShareUnitView thirdUnit;

    /**
     * Order is start image, end image, title, then the first, second and third units. The two
     * images share a type and so do the three units, so a swap within either group still compiles.
     */
    protected TripShareBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView startImage
        , ImageView endImage
        , TextView title
        , ItemTripShareUnitView firstUnit
        , ItemTripShareUnitView secondUnit
        , ItemTripShareUnitView thirdUnit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startImage = startImage;
        this.endImage = endImage;
        this.title = title;
        this.firstUnit = firstUnit;
        this.secondUnit = secondUnit;
        this.thirdUnit = thirdUnit;
    }

}
