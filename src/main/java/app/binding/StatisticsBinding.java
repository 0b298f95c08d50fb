package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.StatisticCountEntry;

/**
 * Holds the views of a statistics block: the root, a container, two inner layouts, nine count
 * entries and six labels.
 */
public abstract class StatisticsBinding extends ViewDataBinding {
    public final ConstraintLayout root;

    public final LinearLayoutCompat container;

    public final ConstraintLayout firstInnerLayout;

    public final ConstraintLayout secondInnerLayout;

    public final StatisticCountEntry statOne;

    public final MaterialTextView labelOne;

    public final StatisticCountEntry statTwo;

    public final MaterialTextView labelTwo;

    public final StatisticCountEntry statThree;

    public final MaterialTextView labelThree;

    public final StatisticCountEntry statFour;

    public final MaterialTextView labelFour;

    public final StatisticCountEntry statFive;

    public final MaterialTextView labelFive;

    public final StatisticCountEntry statSix;

    public final StatisticCountEntry statSeven;

    public final StatisticCountEntry statEight;

    public final MaterialTextView labelSix;

    public final StatisticCountEntry statNine;

    /**
     * Count entries and labels alternate only up to statFive. After that statSix, statSeven and
     * statEight come before labelSix, then statNine. Since all entries and all labels share a
     * type, a wrong order compiles but shows the wrong numbers.
     */
    protected StatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout root, LinearLayoutCompat container, ConstraintLayout firstInnerLayout,
            ConstraintLayout secondInnerLayout, StatisticCountEntry statOne, MaterialTextView labelOne,
            StatisticCountEntry statTwo, MaterialTextView labelTwo, StatisticCountEntry statThree,
            MaterialTextView labelThree, StatisticCountEntry statFour,
            MaterialTextView labelFour, StatisticCountEntry statFive, MaterialTextView labelFive,
            StatisticCountEntry statSix, StatisticCountEntry statSeven,
            StatisticCountEntry statEight, MaterialTextView labelSix,
            StatisticCountEntry statNine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.container = container;
        this.firstInnerLayout = firstInnerLayout;
        this.secondInnerLayout = secondInnerLayout;
        this.statOne = statOne;
        this.labelOne = labelOne;
        this.statTwo = statTwo;
        this.labelTwo = labelTwo;
        this.statThree = statThree;
        this.labelThree = labelThree;
        this.statFour = statFour;
        this.labelFour = labelFour;
        this.statFive = statFive;
        this.labelFive = labelFive;
        this.statSix = statSix;
        this.statSeven = statSeven;
        this.statEight = statEight;
        this.labelSix = labelSix;
        this.statNine = statNine;
    }
}
