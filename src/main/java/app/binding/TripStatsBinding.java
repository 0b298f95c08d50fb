/*
 * Holds typed references to a card view, a linear progress indicator and seven MaterialTextViews
 * named first through seventh. A subclass passes the views to the protected constructor, which
 * forwards the binding component, root and observed-field count to ViewDataBinding and then stores
 * each one in a final public field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TripStatsBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.google.android.material.progressindicator.LinearProgressIndicator progressBar;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView firstText;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView fourthText;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView secondText;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView seventhText;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView sixthText;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView thirdText;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView fifthText;

    /**
     * Six of the same-typed texts come before the card, in the order first, fourth, second,
     * seventh, sixth, third, with the fifth after it. A swapped text argument would still compile
     * and fill the wrong field.
     */
    protected TripStatsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.progressindicator.LinearProgressIndicator progressBar
        , com.google.android.material.textview.MaterialTextView firstText
        , com.google.android.material.textview.MaterialTextView fourthText
        , com.google.android.material.textview.MaterialTextView secondText
        , com.google.android.material.textview.MaterialTextView seventhText
        , com.google.android.material.textview.MaterialTextView sixthText
        , com.google.android.material.textview.MaterialTextView thirdText
        , com.google.android.material.card.MaterialCardView cardView
        , com.google.android.material.textview.MaterialTextView fifthText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.firstText = firstText;
        this.fourthText = fourthText;
        this.secondText = secondText;
        this.seventhText = seventhText;
        this.sixthText = sixthText;
        this.thirdText = thirdText;
        this.cardView = cardView;
        this.fifthText = fifthText;
    }

}
