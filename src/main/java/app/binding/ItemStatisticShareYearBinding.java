/*
 * Abstract data-binding base for the item_statistic_share_year layout, holding its bar chart, text
 * views, images, card and six nested TextTripleBinding groups. Callers get an instance through
 * inflate, which inflates that layout and casts the result to this type. The data-binding library
 * picks the concrete class registered for the layout, and that class fills the fields through the
 * constructor. The three-argument inflate uses the default binding component; the four-argument
 * one lets the caller pass its own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.ui.statistics.chart.RoundedBarChart;

public abstract class ItemStatisticShareYearBinding extends ViewDataBinding {
    public final MaterialTextView statAverage;
    public final RoundedBarChart chart;
    public final MaterialTextView tvTrips;
    /**
     * The TextTripleBinding fields are nested bindings rather than views; the views inside each
     * group are reached through its own binding.
     */
    public final TextTripleBinding statDistance;
    public final TextTripleBinding statDuration;
    public final MaterialTextView tvHeader;
    public final TextTripleBinding statTrips;
    public final ImageView imgShareIcon;
    public final TextTripleBinding statElevation;
    public final TextTripleBinding statLongestRide;
    public final MaterialTextView tvShareTitle;
    public final TextTripleBinding strongest;
    public final ImageView imgBike;
    public final ImageView userImageBadge;
    public final MaterialCardView cardShare;
    public final MaterialTextView tvCaption;
    public final MaterialTextView tvFooter;


    /**
     * Views are assigned in argument order. Many arguments share a type: six MaterialTextView, six
     * TextTripleBinding and three ImageView. A swapped pair would still compile and put data in
     * the wrong place.
     */
    protected ItemStatisticShareYearBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialTextView statAverage, RoundedBarChart chart, MaterialTextView tvTrips, TextTripleBinding statDistance, TextTripleBinding statDuration, MaterialTextView tvHeader, TextTripleBinding statTrips, ImageView imgShareIcon, TextTripleBinding statElevation, TextTripleBinding statLongestRide, MaterialTextView tvShareTitle, TextTripleBinding strongest, ImageView imgBike, ImageView userImageBadge, MaterialCardView cardShare, MaterialTextView tvCaption, MaterialTextView tvFooter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statAverage = statAverage;
        this.chart = chart;
        this.tvTrips = tvTrips;
        this.statDistance = statDistance;
        this.statDuration = statDuration;
        this.tvHeader = tvHeader;
        this.statTrips = statTrips;
        this.imgShareIcon = imgShareIcon;
        this.statElevation = statElevation;
        this.statLongestRide = statLongestRide;
        this.tvShareTitle = tvShareTitle;
        this.strongest = strongest;
        this.imgBike = imgBike;
        this.userImageBadge = userImageBadge;
        this.cardShare = cardShare;
        this.tvCaption = tvCaption;
        this.tvFooter = tvFooter;
    }


    /**
     * With attachToRoot true the inflated view is added to root; with false, root only supplies
     * layout parameters.
     */
    public static ItemStatisticShareYearBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
       return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    /**
     * The layout id is fixed, so this method always inflates item_statistic_share_year; the cast
     * succeeds only if the binding registered for that layout extends this class.
     */
    @Deprecated
    public static ItemStatisticShareYearBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemStatisticShareYearBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_statistic_share_year, root, attachToRoot, component);
    }
}
