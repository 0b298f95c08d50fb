/*
 * Abstract view holder for a terms layout with an image, three buttons, a LinearLayoutCompat and a
 * TermsServiceView. The constructor forwards the component, root and field count to
 * ViewDataBinding and stores each view in a public final field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixrivik.customeview.TermsServiceView;

public abstract class TermsBinding extends ViewDataBinding {

    public final ImageView introBgLoginSignup;
    public final MaterialButton acceptButton;
    public final MaterialButton declineButton;
    public final MaterialButton moreButton;
    public final LinearLayoutCompat introContinueOptions;
    public final TermsServiceView termsView;

    /**
     * Only position tells the three MaterialButton parameters apart: accept, then decline, then
     * more.
     */
    protected TermsBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView iconImage
        , MaterialButton acceptButton
        , MaterialButton declineButton
        , MaterialButton moreButton
        , LinearLayoutCompat buttonLayout
        , TermsServiceView termsView
    ) {
        super(bindingComponent, root, localFieldCount);
        // Two fields take names unlike their parameters: iconImage is stored as
        // introBgLoginSignup, and buttonLayout is stored as introContinueOptions.
        this.introBgLoginSignup = iconImage;
        this.acceptButton = acceptButton;
        this.declineButton = declineButton;
        this.moreButton = moreButton;
        this.introContinueOptions = buttonLayout;
        this.termsView = termsView;
    }

}
