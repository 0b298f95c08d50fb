/*
 * Holds final references to a trip summary layout: a constraint Barrier, an action button, eight
 * AppCompatImageViews numbered 1 to 8, and a label text. The protected constructor takes the
 * barrier first and assigns every field once, for a concrete subclass that has located the views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;

public abstract class TripSummaryBinding2 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.google.android.material.button.MaterialButton actionButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageView1;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageView2;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageView3;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageView4;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageView5;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageView6;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageView7;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageView8;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView labelText;

    protected TripSummaryBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , Barrier barrier
        , com.google.android.material.button.MaterialButton actionButton
        , androidx.appcompat.widget.AppCompatImageView imageView1
        , androidx.appcompat.widget.AppCompatImageView imageView2
        , androidx.appcompat.widget.AppCompatImageView imageView3
        , androidx.appcompat.widget.AppCompatImageView imageView4
        , androidx.appcompat.widget.AppCompatImageView imageView5
        , androidx.appcompat.widget.AppCompatImageView imageView6
        , androidx.appcompat.widget.AppCompatImageView imageView7
        , androidx.appcompat.widget.AppCompatImageView imageView8
        , com.google.android.material.textview.MaterialTextView labelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The barrier field is declared after this constructor. Java allows that, and as a final
        // field it must still be assigned here exactly once.
        this.barrier = barrier;
        this.actionButton = actionButton;
        // The eight image views share one type, so their order in the argument list alone decides
        // which field each one lands in.
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.labelText = labelText;
    }
    /**
     * Placed at the end of the class, unlike the other view fields, but still public, final and
     * set by the constructor above.
     */
    @NonNull
    public final Barrier barrier;
}
