/*
 * Holds a referral card's MaterialCardView and WelcomeProReferralView as final fields that a
 * subclass sets once.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.ixrivik.customeview.WelcomeProReferralView;

public abstract class ReferralCardBinding extends ViewDataBinding {

    public final MaterialCardView cardView;

    public final WelcomeProReferralView referralView;

    protected ReferralCardBinding(Object obj, View view, int i, MaterialCardView cardView,
                                  WelcomeProReferralView referralView) {
        super(obj, view, i);
        this.cardView = cardView;
        this.referralView = referralView;
    }
}
