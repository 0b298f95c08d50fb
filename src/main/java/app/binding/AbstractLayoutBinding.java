package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.RiserUserIcon;

/**
 * Base holding the shared view fields; subclasses fill in whichever views their layout has.
 */
public abstract class AbstractLayoutBinding extends ViewDataBinding {

    // region Fields
    public final ImageView backgroundImage;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
    public final MaterialButton fourthButton;
    public final MaterialButton fifthButton;
    public final MaterialButton sixthButton;
    public final MaterialButton seventhButton;
    public final MaterialButton eighthButton;
    public final MaterialButton ninthButton;
    public final MaterialButton tenthButton;
    public final MaterialButton eleventhButton;
    public final MaterialButton twelfthButton;
    public final MaterialButton thirteenthButton;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout footerLayout;
    public final FrameLayout frameLayout;
    public final ImageView photoImage;
    public final ImageView photoImageSecondary;
    public final RiserUserIcon userIcon;
    public final LinearLayoutCompat actionsLayout;
    public final LinearLayoutCompat detailsLayout;
    public final LinearProgressIndicator progressIndicator;
    public final View divider;
    public final Space spacerTop;
    public final Space spacerStart;
    public final Space spacerEnd;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView captionText;
    public final SwitchMaterial switchControl;
    public final MaterialTextView infoText;
    public final MaterialTextView valueText;
    public final MaterialTextView unitText;
    public final MaterialTextView hintText;
    public final MaterialTextView errorText;
    public final MaterialTextView footerText;
    public final View separator;
    // endregion

    protected AbstractLayoutBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView backgroundImage
            , MaterialButton firstButton
            , MaterialButton secondButton
            , MaterialButton thirdButton
            , MaterialButton fourthButton
            , MaterialButton fifthButton
            , MaterialButton sixthButton
            , MaterialButton seventhButton
            , MaterialButton eighthButton
            , MaterialButton ninthButton
            , MaterialButton tenthButton
            , MaterialButton eleventhButton
            , MaterialButton twelfthButton
            , MaterialButton thirteenthButton
            , ConstraintLayout rootLayout
            , ConstraintLayout footerLayout
            , FrameLayout frameLayout
            , ImageView photoImage
            , ImageView photoImageSecondary
            , RiserUserIcon userIcon
            , LinearLayoutCompat actionsLayout
            , LinearLayoutCompat detailsLayout
            , LinearProgressIndicator progressIndicator
            , View divider
            , Space spacerTop
            , Space spacerStart
            , Space spacerEnd
            , MaterialTextView titleText
            , MaterialTextView subtitleText
            , MaterialTextView captionText
            , SwitchMaterial switchControl
            , MaterialTextView infoText
            , MaterialTextView valueText
            , MaterialTextView unitText
            , MaterialTextView hintText
            , MaterialTextView errorText
            , MaterialTextView footerText
            , View separator
    ) {
        // The parent must get localFieldCount, the number of observable variables, before any
        // subclass registers one by slot.
        super(bindingComponent, root, localFieldCount);
        this.backgroundImage = backgroundImage;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.seventhButton = seventhButton;
        this.eighthButton = eighthButton;
        this.ninthButton = ninthButton;
        this.tenthButton = tenthButton;
        this.eleventhButton = eleventhButton;
        this.twelfthButton = twelfthButton;
        this.thirteenthButton = thirteenthButton;
        this.rootLayout = rootLayout;
        this.footerLayout = footerLayout;
        this.frameLayout = frameLayout;
        this.photoImage = photoImage;
        this.photoImageSecondary = photoImageSecondary;
        this.userIcon = userIcon;
        this.actionsLayout = actionsLayout;
        this.detailsLayout = detailsLayout;
        this.progressIndicator = progressIndicator;
        this.divider = divider;
        this.spacerTop = spacerTop;
        this.spacerStart = spacerStart;
        this.spacerEnd = spacerEnd;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.switchControl = switchControl;
        this.infoText = infoText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.hintText = hintText;
        this.errorText = errorText;
        this.footerText = footerText;
        this.separator = separator;
    }

}
