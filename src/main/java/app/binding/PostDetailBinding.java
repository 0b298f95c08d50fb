package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Holds the post detail views: app bar, body, comments, user header, action button, map and list.
 */
public abstract class PostDetailBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final LinearLayout bodyLayout;
    @NonNull
    public final com.ixrivik.customeview.CommentView commentView;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView titleText;
    @NonNull
    public final com.ixrivik.customeview.RiserUserIcon userIcon;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView subtitleText;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton actionButton;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final org.maplibre.android.maps.MapView mapView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Eleven positional arguments, several of one type; the two text views and the two linear
     * layouts would swap silently if reordered.
     */
    protected PostDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , androidx.appcompat.widget.Toolbar toolbar
        , LinearLayout bodyLayout
        , com.ixrivik.customeview.CommentView commentView
        , com.google.android.material.textview.MaterialTextView titleText
        , com.ixrivik.customeview.RiserUserIcon userIcon
        , com.google.android.material.textview.MaterialTextView subtitleText
        , com.google.android.material.floatingactionbutton.FloatingActionButton actionButton
        , LinearLayout footerLayout
        , org.maplibre.android.maps.MapView mapView
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.bodyLayout = bodyLayout;
        this.commentView = commentView;
        this.titleText = titleText;
        this.userIcon = userIcon;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.footerLayout = footerLayout;
        this.mapView = mapView;
        this.recyclerView = recyclerView;
    }
}
