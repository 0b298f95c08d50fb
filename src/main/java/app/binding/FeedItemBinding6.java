/*
 * Holds the views of a feed entry: avatar and photo images, a FeedHeaderView, a FeedLikeView, a
 * card, and title, date, description and footer texts. The protected constructor stores each
 * reference once, and a concrete subclass must supply them in the declared order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.FeedHeaderView;
import com.ixrivik.customeview.FeedLikeView;

public abstract class FeedItemBinding6 extends ViewDataBinding {

    public final ImageView avatarImage;

    public final ImageView photoImage;

    public final FeedHeaderView header;

    public final MaterialTextView titleText;

    public final FeedLikeView likeView;

    public final MaterialTextView dateText;

    public final MaterialCardView cardView;

    public final MaterialTextView descriptionText;

    public final MaterialTextView footerText;

    /**
     * Four MaterialTextView and two ImageView arguments are positional, so the order decides which
     * text ends up as titleText, dateText, descriptionText or footerText.
     */
    protected FeedItemBinding6(Object obj, View view, int i,
                               ImageView avatarImage, ImageView photoImage,
                               FeedHeaderView header, MaterialTextView titleText,
                               FeedLikeView likeView, MaterialTextView dateText,
                               MaterialCardView cardView, MaterialTextView descriptionText, MaterialTextView footerText) {
        super(obj, view, i);
        this.avatarImage = avatarImage;
        this.photoImage = photoImage;
        this.header = header;
        this.titleText = titleText;
        this.likeView = likeView;
        this.dateText = dateText;
        this.cardView = cardView;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
    }
}
