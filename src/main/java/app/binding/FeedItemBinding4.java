/*
 * Declares the views of a feed item card: an image, a like control, name and bike name texts, the
 * card, a tag row, like, comment and distance texts, a nested scrolling host, a ViewPager2, a sold
 * label and a tab layout. A concrete subclass finds these views and passes them to the protected
 * constructor. The constructor stores each one in a public final field, so callers use the views
 * directly without lookups.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.FeedLikeView;
import com.ixrivik.customeview.NestedScrollableHost;

public abstract class FeedItemBinding4 extends ViewDataBinding {
  // views
  public final ImageView imageView;
  public final FeedLikeView feedLikeView;
  public final MaterialTextView nameText;
  public final MaterialTextView itemBikeName;
  public final MaterialCardView cardView;
  public final LinearLayoutCompat tagsLayout;
  public final MaterialTextView likesText;
  public final MaterialTextView commentsText;
  public final MaterialTextView distanceText;
  public final NestedScrollableHost hostView;
  /**
   * The field named recyclerView is typed ViewPager2, so code using it gets pager methods, not
   * RecyclerView ones.
   */
  public final ViewPager2 recyclerView;
  public final MaterialTextView sold;
  public final TabLayout tripShareTabLayout;
  protected FeedItemBinding4(Object bindingComponent, View root, int localFieldCount,
      ImageView imageView, FeedLikeView feedLikeView, MaterialTextView nameText,
      MaterialTextView itemBikeName, MaterialCardView cardView, LinearLayoutCompat tagsLayout,
      MaterialTextView likesText, MaterialTextView commentsText, MaterialTextView distanceText,
      NestedScrollableHost hostView, ViewPager2 recyclerView, MaterialTextView sold,
      TabLayout tripShareTabLayout) {
    // localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it;
    // the views below are assigned once and never replaced.
    super(bindingComponent, root, localFieldCount);
    this.imageView = imageView;
    this.feedLikeView = feedLikeView;
    this.nameText = nameText;
    this.itemBikeName = itemBikeName;
    this.cardView = cardView;
    this.tagsLayout = tagsLayout;
    this.likesText = likesText;
    this.commentsText = commentsText;
    this.distanceText = distanceText;
    this.hostView = hostView;
    this.recyclerView = recyclerView;
    this.sold = sold;
    this.tripShareTabLayout = tripShareTabLayout;
  }
}
