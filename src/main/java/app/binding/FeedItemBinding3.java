/*
 * Base for a feed item layout that exposes eleven views: a root and a content container, title and
 * subtitle text, an image and a zoomable photo view, a divider, two buttons, a like view and a
 * progress indicator. It has no binding logic and only keeps the view references that a subclass
 * finds.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.FeedLikeView;

public abstract class FeedItemBinding3 extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final MaterialTextView titleText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final View divider;
    @NonNull
    public final MaterialTextView subtitleText;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final FeedLikeView likeView;
    @NonNull
    public final PhotoView photoView;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final MaterialButton secondaryButton;
    /**
     * The subclass must pass the views in exactly this parameter order. Two pairs share a type
     * (titleText and subtitleText, actionButton and secondaryButton), so a swap inside either pair
     * still compiles but connects the wrong view.
     */
    protected FeedItemBinding3(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, MaterialTextView titleText, ConstraintLayout rootLayout, ImageView imageView, View divider, MaterialTextView subtitleText, MaterialButton actionButton, FeedLikeView likeView, PhotoView photoView, CircularProgressIndicator progressIndicator, MaterialButton secondaryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.likeView = likeView;
        this.photoView = photoView;
        this.progressIndicator = progressIndicator;
        this.secondaryButton = secondaryButton;
    }
}
