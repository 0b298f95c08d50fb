/*
 * Holds typed references to one row layout: an icon, two container-and-text pairs, a like view, a
 * share icon and a footer container. The data binding base class manages rebinds.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.SimpleLikeView;

public abstract class AbstractLikeRowBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final LinearLayout firstContainer;
    public final MaterialTextView firstTextView;
    public final LinearLayout secondContainer;
    public final MaterialTextView secondTextView;
    public final SimpleLikeView likeView;
    public final ImageView shareIcon;
    public final LinearLayout footerContainer;

    /**
     * Three LinearLayout arguments (first, second and footer container) and the two text views
     * share types, so only positional order keeps each field on its view. The constructor just
     * stores them.
     */
    protected AbstractLikeRowBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView _iconView, LinearLayout _firstContainer, MaterialTextView _firstTextView, LinearLayout _secondContainer, MaterialTextView _secondTextView, SimpleLikeView _likeView, ImageView _shareIcon, LinearLayout _footerContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = _iconView;
        this.firstContainer = _firstContainer;
        this.firstTextView = _firstTextView;
        this.secondContainer = _secondContainer;
        this.secondTextView = _secondTextView;
        this.likeView = _likeView;
        this.shareIcon = _shareIcon;
        this.footerContainer = _footerContainer;
    }
}
