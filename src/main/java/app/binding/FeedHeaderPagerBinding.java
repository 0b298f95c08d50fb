/*
 * Holds the views of a header-and-pager screen: an app bar with toolbar, a FeedHeaderView, a title
 * text, a ViewPager2 and a follow button. They are all final fields that a subclass fills once
 * through the protected constructor.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.FeedHeaderView;

public abstract class FeedHeaderPagerBinding extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final FeedHeaderView headerView;

    public final MaterialTextView titleText;

    public final ViewPager2 pager;

    public final MaterialButton followButton;

    public final Toolbar toolbar;

    /**
     * Arguments are stored exactly as given, in the same order as the field list.
     */
    protected FeedHeaderPagerBinding(Object obj, View view, int i,
                                     AppBarLayout appBar, FeedHeaderView headerView,
                                     MaterialTextView titleText, ViewPager2 pager, MaterialButton followButton, Toolbar toolbar) {
        super(obj, view, i);
        this.appBar = appBar;
        this.headerView = headerView;
        this.titleText = titleText;
        this.pager = pager;
        this.followButton = followButton;
        this.toolbar = toolbar;
    }
}
