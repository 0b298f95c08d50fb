/*
 * Exposes the widgets of a statistics layout as public final fields: four containers, nine
 * StatisticCountEntry views and six MaterialTextView badges. A subclass passes the views in, and
 * the protected constructor stores each argument in the field of the same name.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.StatisticCountEntry;

public abstract class StatisticsBinding extends ViewDataBinding {
    public final ConstraintLayout layoutA;

    public final LinearLayoutCompat container;

    public final ConstraintLayout layoutC;

    public final ConstraintLayout layoutD;

    public final StatisticCountEntry statOne;

    public final MaterialTextView statisticEntryChallengesProBadge;

    public final StatisticCountEntry statTwo;

    public final MaterialTextView statisticEntryCommentsProBadge;

    public final StatisticCountEntry statThree;

    public final MaterialTextView statisticEntryFollowersProBadge;

    public final StatisticCountEntry statFour;

    public final MaterialTextView statisticEntryGroupsProBadge;

    public final StatisticCountEntry statFive;

    public final MaterialTextView statisticEntryLikesProBadge;

    public final StatisticCountEntry statSix;

    public final StatisticCountEntry statSeven;

    public final StatisticCountEntry statEight;

    public final MaterialTextView statisticEntryPackRidesProBadge;

    public final StatisticCountEntry statNine;

    /**
     * Count entries and labels alternate only up to statFive. After that statSix, statSeven and
     * statEight come before statisticEntryPackRidesProBadge, then statNine. Since all entries and all labels share a
     * type, a wrong order compiles but shows the wrong numbers.
     */
    protected StatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout layoutA, LinearLayoutCompat container, ConstraintLayout layoutC,
            ConstraintLayout layoutD, StatisticCountEntry statOne, MaterialTextView statisticEntryChallengesProBadge,
            StatisticCountEntry statTwo, MaterialTextView statisticEntryCommentsProBadge, StatisticCountEntry statThree,
            MaterialTextView statisticEntryFollowersProBadge, StatisticCountEntry statFour,
            MaterialTextView statisticEntryGroupsProBadge, StatisticCountEntry statFive, MaterialTextView statisticEntryLikesProBadge,
            StatisticCountEntry statSix, StatisticCountEntry statSeven,
            StatisticCountEntry statEight, MaterialTextView statisticEntryPackRidesProBadge,
            StatisticCountEntry statNine) {
        super(_bindingComponent, _root, _localFieldCount);
        // layoutA, layoutC and layoutD are all ConstraintLayout, and container is the only
        // LinearLayoutCompat among them, so the first four arguments can be reordered among the
        // three ConstraintLayout slots without a compile error.
        this.layoutA = layoutA;
        this.container = container;
        this.layoutC = layoutC;
        this.layoutD = layoutD;
        // Each of the first five entries is followed in the argument list by one badge: statOne by
        // the challenges badge, statTwo by comments, statThree by followers, statFour by groups
        // and statFive by likes.
        this.statOne = statOne;
        this.statisticEntryChallengesProBadge = statisticEntryChallengesProBadge;
        this.statTwo = statTwo;
        this.statisticEntryCommentsProBadge = statisticEntryCommentsProBadge;
        this.statThree = statThree;
        this.statisticEntryFollowersProBadge = statisticEntryFollowersProBadge;
        this.statFour = statFour;
        this.statisticEntryGroupsProBadge = statisticEntryGroupsProBadge;
        this.statFive = statFive;
        this.statisticEntryLikesProBadge = statisticEntryLikesProBadge;
        // The constructor takes nineteen view arguments after the local field count: four
        // containers, ten alternating entries and badges, then four entries and one badge.
        this.statSix = statSix;
        this.statSeven = statSeven;
        this.statEight = statEight;
        this.statisticEntryPackRidesProBadge = statisticEntryPackRidesProBadge;
        this.statNine = statNine;
    }
}
