/*
 * Exposes the widgets of a detail card bound to a GetawayViewModel: an image, a user icon, four
 * MaterialTextView fields, two TextView fields and the card. The constructor stores the views, and
 * the bound model is held in mViewModel and supplied through the abstract setViewModel that
 * subclasses implement.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.RiserUserIcon;

import app.viewmodel2.GetawayViewModel;

public abstract class ViewModelDetailBinding extends ViewDataBinding {
    public final ImageView imageView;

    public final RiserUserIcon userIcon;

    public final MaterialTextView nameText;

    public final MaterialTextView dateText;

    public final MaterialTextView countText;

    public final MaterialTextView likesText;

    public final TextView typeText;

    public final TextView subtitleText;

    public final MaterialCardView card;

    protected GetawayViewModel mViewModel;

    /**
     * The four consecutive MaterialTextView arguments (name, date, count, likes) share a type, and
     * so do the two TextView arguments (type, subtitle), so only their order ties each view to its
     * field.
     */
    protected ViewModelDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageView, RiserUserIcon userIcon, MaterialTextView nameText,
            MaterialTextView dateText, MaterialTextView countText, MaterialTextView likesText,
            TextView typeText, TextView subtitleText, MaterialCardView card) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.userIcon = userIcon;
        this.nameText = nameText;
        this.dateText = dateText;
        this.countText = countText;
        this.likesText = likesText;
        this.typeText = typeText;
        this.subtitleText = subtitleText;
        this.card = card;
    }

    public abstract void setViewModel(GetawayViewModel viewModel);
}
