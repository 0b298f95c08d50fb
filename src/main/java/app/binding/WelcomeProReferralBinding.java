/*
 * Abstract binding with a single public final field for a referral view; the constructor hands the
 * component, root and local field count to ViewDataBinding, then stores the view a subclass passes
 * in.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.customeview.WelcomeProReferralView;

/**
 * View binding holding the WelcomeProReferralView.
 */
public abstract class WelcomeProReferralBinding extends ViewDataBinding {

    @NonNull
    public final WelcomeProReferralView referralView;

    protected WelcomeProReferralBinding(@Nullable Object bindingComponent,
                                        @NonNull View root,
                                        int localFieldCount,
                                        @NonNull WelcomeProReferralView referralView) {
        // The superclass is set up first; the view argument is then stored as given, with no null
        // check.
        super(bindingComponent, root, localFieldCount);
        this.referralView = referralView;
    }
}
