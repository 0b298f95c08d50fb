/*
 * Holds final references to the eleven views of a post detail layout: app bar, toolbar, a comment
 * bar with a comment view, date and user name texts, a user icon, an expand button, a footer, a
 * map view and a recycler view. The protected constructor receives them in this order from a
 * concrete subclass and assigns each one once.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public abstract class PostDetailBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final LinearLayout tripCommentBar;
    @NonNull
    public final com.ixrivik.customeview.CommentView tripCommentView;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tripDateText;
    @NonNull
    public final com.ixrivik.customeview.RiserUserIcon tripDetailUserIcon;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView tripUserName;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton tripExpandView;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final org.maplibre.android.maps.MapView tripMapView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView tripRecyclerView;

    protected PostDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , androidx.appcompat.widget.Toolbar toolbar
        , LinearLayout tripCommentBar
        , com.ixrivik.customeview.CommentView tripCommentView
        , com.google.android.material.textview.MaterialTextView tripDateText
        , com.ixrivik.customeview.RiserUserIcon tripDetailUserIcon
        , com.google.android.material.textview.MaterialTextView tripUserName
        , com.google.android.material.floatingactionbutton.FloatingActionButton tripExpandView
        , LinearLayout footerLayout
        , org.maplibre.android.maps.MapView tripMapView
        , androidx.recyclerview.widget.RecyclerView tripRecyclerView
    ) {
        // Several arguments share a type, such as the two LinearLayouts and the two
        // MaterialTextViews. A mismatched order still compiles but binds the wrong view, so
        // subclasses must keep in step with this parameter list.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.tripCommentBar = tripCommentBar;
        this.tripCommentView = tripCommentView;
        this.tripDateText = tripDateText;
        this.tripDetailUserIcon = tripDetailUserIcon;
        this.tripUserName = tripUserName;
        this.tripExpandView = tripExpandView;
        this.footerLayout = footerLayout;
        this.tripMapView = tripMapView;
        this.tripRecyclerView = tripRecyclerView;
    }
}
