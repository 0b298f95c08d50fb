/*
 * Abstract view holder for a home screen of thirteen views: two constraint Barriers, a button,
 * three cards, a content layout, two icons, a TabLayout, two text views and a ViewPager2. The
 * constructor hands the component, root and field count to ViewDataBinding. It then stores each
 * view, the barriers included, in a public final field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class HomeScreenBinding extends ViewDataBinding {

    /**
     * A Barrier is a ConstraintLayout helper that takes its position from other views and draws
     * nothing itself.
     */
    public final Barrier startBarrier;
    public final Barrier endBarrier;
    public final MaterialButton actionButton;
    public final MaterialCardView firstCard;
    public final MaterialCardView secondCard;
    public final MaterialCardView introFollowerCardView;
    public final ConstraintLayout contentLayout;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final TabLayout tabLayout;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final ViewPager2 viewPager;

    /**
     * Position alone fixes which view lands in which field among the three MaterialCardView
     * parameters, the two ImageView parameters and the two MaterialTextView parameters. A subclass
     * that passes any of them swapped still compiles.
     */
    protected HomeScreenBinding(Object bindingComponent, View root, int localFieldCount
        , Barrier startBarrier
        , Barrier endBarrier
        , MaterialButton actionButton
        , MaterialCardView firstCard
        , MaterialCardView secondCard
        , MaterialCardView introFollowerCardView
        , ConstraintLayout contentLayout
        , ImageView firstIcon
        , ImageView secondIcon
        , TabLayout tabLayout
        , MaterialTextView titleText
        , MaterialTextView subtitleText
        , ViewPager2 viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.startBarrier = startBarrier;
        this.endBarrier = endBarrier;
        this.actionButton = actionButton;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.introFollowerCardView = introFollowerCardView;
        this.contentLayout = contentLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.viewPager = viewPager;
    }

}
