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

/**
 * This binding is for the item_statistic_share_year layout, and inflateInternal creates the
 * concrete subclass. The TextTripleBinding fields are included child bindings and the rest are
 * plain views.
 */
public abstract class ItemStatisticShareYearBinding extends ViewDataBinding {
    public final MaterialTextView tvYear;
    public final RoundedBarChart chart;
    public final MaterialTextView tvDistance;
    public final TextTripleBinding statDistance;
    public final TextTripleBinding statDuration;
    public final MaterialTextView tvTrips;
    public final TextTripleBinding statTrips;
    public final ImageView imgShareIcon;
    public final TextTripleBinding statElevation;
    public final TextTripleBinding statSpeed;
    public final MaterialTextView tvShareTitle;
    public final TextTripleBinding statAverage;
    public final ImageView imgBike;
    public final ImageView imgUser;
    public final MaterialCardView cardShare;
    public final MaterialTextView tvCaption;
    public final MaterialTextView tvFooter;


    /**
     * Arguments are assigned in the order given, so view arguments of the same type can be swapped
     * without any compile error.
     */
    protected ItemStatisticShareYearBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialTextView tvYear, RoundedBarChart chart, MaterialTextView tvDistance, TextTripleBinding statDistance, TextTripleBinding statDuration, MaterialTextView tvTrips, TextTripleBinding statTrips, ImageView imgShareIcon, TextTripleBinding statElevation, TextTripleBinding statSpeed, MaterialTextView tvShareTitle, TextTripleBinding statAverage, ImageView imgBike, ImageView imgUser, MaterialCardView cardShare, MaterialTextView tvCaption, MaterialTextView tvFooter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvYear = tvYear;
        this.chart = chart;
        this.tvDistance = tvDistance;
        this.statDistance = statDistance;
        this.statDuration = statDuration;
        this.tvTrips = tvTrips;
        this.statTrips = statTrips;
        this.imgShareIcon = imgShareIcon;
        this.statElevation = statElevation;
        this.statSpeed = statSpeed;
        this.tvShareTitle = tvShareTitle;
        this.statAverage = statAverage;
        this.imgBike = imgBike;
        this.imgUser = imgUser;
        this.cardShare = cardShare;
        this.tvCaption = tvCaption;
        this.tvFooter = tvFooter;
    }


    /**
     * Uses the process-wide default DataBindingComponent, which may be null if none was set.
     */
    public static ItemStatisticShareYearBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
       return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ItemStatisticShareYearBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemStatisticShareYearBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_statistic_share_year, root, attachToRoot, component);
    }
}
