/*
 * Abstract view holder for a settings screen with twenty-four views, fifteen of them TextViews,
 * plus a SettingsViewModel variable. The constructor hands the component, root and observed-field
 * count to ViewDataBinding and stores every view in a public final field. setViewModel is left to
 * subclasses, and the model is held in the protected viewModel field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.ixrivik.ui.settings.SettingsViewModel;

public abstract class SettingsBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final MaterialButton backButton;
    public final TextView titleText;
    public final MaterialSwitch toggleSwitch;
    public final MaterialButton actionButton;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView fourthLabel;
    public final TextView settingsAccountPaymentPeriod;
    public final MaterialCardView card;
    public final TextView sixthLabel;
    public final TextView seventhLabel;
    public final TextView eighthLabel;
    public final ImageView avatarImage;
    public final TextView ninthLabel;
    public final TextView tenthLabel;
    public final TextView eleventhLabel;
    public final ConstraintLayout contentLayout;
    public final TextView footerLabel;
    public final Toolbar toolbar;
    public final LinearLayout footerLayout;
    public final TextView footerTitle;
    public final TextView footerValue;

    /**
     * With fifteen TextView parameters, position is the only thing that tells them apart.
     * fifthLabel sits between fourthLabel and card, and footerLabel sits between contentLayout and
     * toolbar.
     */
    protected SettingsBinding(Object bindingComponent, View root, int localFieldCount
        , AppBarLayout appBar
        , MaterialButton backButton
        , TextView titleText
        , MaterialSwitch toggleSwitch
        , MaterialButton actionButton
        , TextView firstLabel
        , TextView secondLabel
        , TextView thirdLabel
        , TextView fourthLabel
        , TextView fifthLabel
        , MaterialCardView card
        , TextView sixthLabel
        , TextView seventhLabel
        , TextView eighthLabel
        , ImageView avatarImage
        , TextView ninthLabel
        , TextView tenthLabel
        , TextView eleventhLabel
        , ConstraintLayout contentLayout
        , TextView footerLabel
        , Toolbar toolbar
        , LinearLayout footerLayout
        , TextView footerTitle
        , TextView footerValue
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.backButton = backButton;
        this.titleText = titleText;
        this.toggleSwitch = toggleSwitch;
        this.actionButton = actionButton;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        // The tenth view parameter, fifthLabel, is stored under the field name
        // settingsAccountPaymentPeriod. This is the only field whose name differs from its
        // parameter's.
        this.settingsAccountPaymentPeriod = fifthLabel;
        this.card = card;
        this.sixthLabel = sixthLabel;
        this.seventhLabel = seventhLabel;
        this.eighthLabel = eighthLabel;
        this.avatarImage = avatarImage;
        this.ninthLabel = ninthLabel;
        this.tenthLabel = tenthLabel;
        this.eleventhLabel = eleventhLabel;
        this.contentLayout = contentLayout;
        this.footerLabel = footerLabel;
        this.toolbar = toolbar;
        this.footerLayout = footerLayout;
        this.footerTitle = footerTitle;
        this.footerValue = footerValue;
    }

    public abstract void setViewModel(SettingsViewModel viewModel);

    /**
     * No getter is declared here, and the field stays null until something assigns it.
     */
    protected SettingsViewModel viewModel;

}
