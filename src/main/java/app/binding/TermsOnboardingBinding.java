/*
 * Base for an onboarding layout with a page view, a dots container, a button bar with three
 * buttons, three linear progress indicators, a divider and a terms view. It has no binding logic
 * and only stores the views a subclass passes in.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ixrivik.customeview.TermsServiceView;

public abstract class TermsOnboardingBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton firstButton;
    @NonNull
    public final MaterialButton secondButton;
    @NonNull
    public final MaterialButton thirdButton;
    @NonNull
    public final LinearLayoutCompat dotsContainer;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final LinearLayoutCompat buttonBar;
    @NonNull
    public final LinearProgressIndicator progressOne;
    @NonNull
    public final LinearProgressIndicator progressTwo;
    @NonNull
    public final LinearProgressIndicator progressThree;
    @NonNull
    public final View divider;
    @NonNull
    public final TermsServiceView termsView;
    /**
     * The subclass must pass views in exactly this parameter order. Three buttons, three progress
     * indicators and two LinearLayoutCompat containers share types, so a swap inside any group
     * still compiles but connects the wrong view.
     */
    protected TermsOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton, LinearLayoutCompat dotsContainer, ViewPager2 pager, LinearLayoutCompat buttonBar, LinearProgressIndicator progressOne, LinearProgressIndicator progressTwo, LinearProgressIndicator progressThree, View divider, TermsServiceView termsView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.dotsContainer = dotsContainer;
        this.pager = pager;
        this.buttonBar = buttonBar;
        this.progressOne = progressOne;
        this.progressTwo = progressTwo;
        this.progressThree = progressThree;
        this.divider = divider;
        this.termsView = termsView;
    }
}
