/*
 * Abstract binding base that exposes four tile layouts and four value texts as final public
 * fields, set once through a concrete subclass's constructor call.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StatisticTilesBindingBase extends ViewDataBinding  {

    // views
    public final LinearLayout distanceTile;
    public final LinearLayout durationTile;
    public final LinearLayout elevationTile;
    public final LinearLayout countTile;
    public final TextView distanceValue;
    public final TextView durationValue;
    public final TextView elevationValue;
    public final TextView countValue;

    /**
     * Tiles come first, then values, each in distance, duration, elevation, count order. All four
     * values share TextView, so a swapped argument would compile and bind the wrong view to a
     * field.
     */
    protected StatisticTilesBindingBase(Object bindingComponent, View rootView, int localFieldCount
        , LinearLayout distanceTile
        , LinearLayout durationTile
        , LinearLayout elevationTile
        , LinearLayout countTile
        , TextView distanceValue
        , TextView durationValue
        , TextView elevationValue
        , TextView countValue
    ) {
        super(bindingComponent, rootView, localFieldCount);
        this.distanceTile = distanceTile;
        this.durationTile = durationTile;
        this.elevationTile = elevationTile;
        this.countTile = countTile;
        this.distanceValue = distanceValue;
        this.durationValue = durationValue;
        this.elevationValue = elevationValue;
        this.countValue = countValue;
    }

}
