/*
 * Abstract view holder for a page of fifteen views: three buttons, three AppCompat images, a
 * LinearLayoutCompat, five plain LinearLayouts and three text views. The constructor passes the
 * component, root and observed-field count to ViewDataBinding. It then copies each view argument
 * into the public final field of the same name.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class PageContentBinding extends ViewDataBinding {

    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
    public final AppCompatImageView firstImage;
    public final AppCompatImageView secondImage;
    public final AppCompatImageView thirdImage;
    public final LinearLayoutCompat contentLayout;
    public final LinearLayout headerLayout;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView valueText;
    public final LinearLayout footerLayout;
    public final LinearLayout actionLayout;
    public final LinearLayout detailLayout;
    public final LinearLayout bottomLayout;

    /**
     * Four groups share a type: three buttons, three images, five LinearLayouts and three text
     * views. Within each group only parameter position decides which field a view lands in.
     * headerLayout comes before the text views, while the other four LinearLayouts follow them.
     */
    protected PageContentBinding(Object bindingComponent, View root, int localFieldCount
        , MaterialButton firstButton
        , MaterialButton secondButton
        , MaterialButton thirdButton
        , AppCompatImageView firstImage
        , AppCompatImageView secondImage
        , AppCompatImageView thirdImage
        , LinearLayoutCompat contentLayout
        , LinearLayout headerLayout
        , MaterialTextView titleText
        , MaterialTextView subtitleText
        , MaterialTextView valueText
        , LinearLayout footerLayout
        , LinearLayout actionLayout
        , LinearLayout detailLayout
        , LinearLayout bottomLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footerLayout = footerLayout;
        this.actionLayout = actionLayout;
        this.detailLayout = detailLayout;
        this.bottomLayout = bottomLayout;
    }

}
