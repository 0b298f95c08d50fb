/*
 * Abstract view holder for a trip-share item: an icon, three text views and three
 * ItemTripShareUnitView instances. The constructor forwards the component, root and observed-field
 * count to ViewDataBinding and keeps every view in a public final field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.ItemTripShareUnitView;

public abstract class TripShareItemBinding extends ViewDataBinding {

    public final ImageView iconImage;
    public final MaterialTextView titleText;
    public final TextView subtitleText;
    public final MaterialTextView footerText;
    public final ItemTripShareUnitView firstUnit;
    public final ItemTripShareUnitView secondUnit;
    public final ItemTripShareUnitView thirdUnit;

    /**
     * subtitleText is a plain TextView while titleText and footerText are MaterialTextView. The
     * three unit views share one type, so their order among themselves rests only on position.
     */
    protected TripShareItemBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView iconImage
        , MaterialTextView titleText
        , TextView subtitleText
        , MaterialTextView footerText
        , ItemTripShareUnitView firstUnit
        , ItemTripShareUnitView secondUnit
        , ItemTripShareUnitView thirdUnit
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.firstUnit = firstUnit;
        this.secondUnit = secondUnit;
        this.thirdUnit = thirdUnit;
    }

}
