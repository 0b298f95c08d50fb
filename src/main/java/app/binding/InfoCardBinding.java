/*
 * Holds a card with a title and a subtitle text. It also declares a PhotoListViewModel binding
 * variable whose setter a concrete subclass implements.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.PhotoListViewModel;

public abstract class InfoCardBinding extends ViewDataBinding {
    /**
     * Protected so the implementing subclass can read it. Nothing here assigns it, so it stays
     * null until a subclass does.
     */
    protected PhotoListViewModel mPhotoList;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView subtitleText;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView titleText;

    /**
     * Arguments come as titleText, subtitleText, cardView. The two texts share a type, so their
     * order must be kept.
     */
    protected InfoCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textview.MaterialTextView titleText
        , com.google.android.material.textview.MaterialTextView subtitleText
        , com.google.android.material.card.MaterialCardView cardView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
    /**
     * The parameter is nullable, so an implementation has to accept a null view model.
     */
    public abstract void setPhotoList(@Nullable PhotoListViewModel photoList);
}
