/*
 * Inflates the fragment_bottom_cardo_connect layout into a binding and exposes its back button,
 * card, three texts and connect button as final fields. Callers use the three-argument inflate. It
 * passes DataBindingUtil's default component to the four-argument form, which hands the layout id
 * to ViewDataBinding.inflateInternal. A concrete subclass then supplies the found views to the
 * constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class BottomCardoConnectBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton backButton;
    @NonNull
    public final com.google.android.material.button.MaterialButton connectButton;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView descriptionText;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView subtitleText;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView titleText;

    /**
     * The parameter order differs from the field order. titleText, subtitleText and
     * descriptionText share the MaterialTextView type, so passing two of them in swapped positions
     * still compiles but puts each text into the other's view.
     */
    protected BottomCardoConnectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton backButton
        , com.google.android.material.textview.MaterialTextView titleText
        , com.google.android.material.textview.MaterialTextView subtitleText
        , com.google.android.material.button.MaterialButton connectButton
        , com.google.android.material.card.MaterialCardView cardView
        , com.google.android.material.textview.MaterialTextView descriptionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.connectButton = connectButton;
        this.cardView = cardView;
        this.descriptionText = descriptionText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    /**
     * The layout inflation uses DataBindingUtil's default binding component. root supplies layout
     * parameters, and it also becomes the parent of the inflated view only when attachToRoot is
     * true.
     */
    @NonNull
    public static BottomCardoConnectBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated in favour of the three-argument form. component may be null, and it is passed
     * unchanged to inflateInternal together with the fixed layout id.
     */
    @NonNull
    @Deprecated
    public static BottomCardoConnectBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<BottomCardoConnectBinding>inflateInternal(inflater, com.ixrivik.R.layout.fragment_bottom_cardo_connect, root, attachToRoot, component);
    }
}
