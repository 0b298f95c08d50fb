/*
 * Holds the views of a like list item, a FeedLikeView, an icon, a RiserUserIcon and three texts,
 * plus a slot for a SectionItemViewModel that subclasses fill through setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.viewmodel2.SectionItemViewModel;

import com.ixrivik.customeview.FeedLikeView;
import com.ixrivik.customeview.RiserUserIcon;

public abstract class FeedLikeItemBinding2 extends ViewDataBinding {

    /**
     * Protected so a subclass's setViewModel can keep the model here; nothing in this class
     * assigns it, so it stays null until a subclass does.
     */
    protected SectionItemViewModel viewModel;

    public final FeedLikeView likeView;

    public final ImageView iconImage;

    public final RiserUserIcon userIcon;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView countText;

    protected FeedLikeItemBinding2(Object obj, View view, int i,
                                   FeedLikeView likeView, ImageView iconImage,
                                   RiserUserIcon userIcon, TextView titleText,
                                   TextView subtitleText, TextView countText) {
        super(obj, view, i);
        this.likeView = likeView;
        this.iconImage = iconImage;
        this.userIcon = userIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
    }

    /**
     * Abstract so each concrete binding decides how the model reaches the views; callers set the
     * model through this method.
     */
    public abstract void setViewModel(SectionItemViewModel sectionItemViewModel);
}
