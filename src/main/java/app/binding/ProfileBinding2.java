/*
 * Holds typed references to nine views of an inflated layout, plus three further binding objects.
 * The views are a RelativeLayout, texts, images, a content LinearLayout and a MaterialButton.
 * Everything arrives through the protected constructor, which first runs ViewDataBinding's setup
 * with the root and localFieldCount. It then stores each final reference, so the set cannot change
 * after construction.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ProfileBinding2 extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final ImageView iconImage;
    /**
     * sectionOne, sectionTwo and sectionThree hold ContainerBinding, TwoFieldFormBinding and
     * NewsletterFormBinding objects rather than views, so their widgets are reached through those
     * objects.
     */
    @NonNull
    public final ContainerBinding sectionOne;
    @NonNull
    public final TwoFieldFormBinding sectionTwo;
    @NonNull
    public final NewsletterFormBinding sectionThree;

    /**
     * Four TextView and two ImageView arguments share types. Swapping two of the same type still
     * compiles but misplaces the views, so callers must follow this order.
     */
    protected ProfileBinding2(Object bindingComponent, View root, int localFieldCount, RelativeLayout rootLayout, TextView titleText, LinearLayout contentLayout, TextView subtitleText, ImageView avatarImage, TextView statusText, TextView countText, MaterialButton actionButton, ImageView iconImage, ContainerBinding sectionOne, TwoFieldFormBinding sectionTwo, NewsletterFormBinding sectionThree) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.avatarImage = avatarImage;
        this.statusText = statusText;
        this.countText = countText;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
    }
}
