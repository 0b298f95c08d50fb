package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.RiserUserIcon;
import com.ixrivik.customeview.SimpleLikeView;

/**
 * Holds typed references to the views of one inflated layout, so callers reach them without
 * searching by id. Every field is final and is set once in the constructor.
 */
public abstract class ToolbarRecyclerBinding extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final SimpleLikeView likeView;

    public final LinearLayout leftLayout;

    public final LinearLayout centerLayout;

    public final LinearLayout rightLayout;

    public final RecyclerView recyclerView;

    public final LinearLayoutCompat actionsLayout;

    public final MaterialTextView titleText;

    public final MaterialTextView subtitleText;

    public final MaterialTextView footerText;

    public final LinearLayout bottomLayout;

    public final MaterialButton primaryButton;

    public final CircularProgressIndicator progressIndicator;

    public final RiserUserIcon userIcon;

    public final MaterialTextView headerText;

    public final MaterialButton secondaryButton;

    public final MaterialTextView detailText;

    public final TextInputEditText searchField;

    public final ImageView imageView;

    public final SwipeRefreshLayout refreshLayout;

    public final MaterialTextView statusText;

    public final Toolbar toolbar;

    /**
     * The view arguments are assigned to the fields one for one by name. A subclass must pass them
     * in this exact parameter order, because a swapped pair of the same type still compiles.
     */
    protected ToolbarRecyclerBinding(Object obj, View view, int i,
                                     AppBarLayout appBar, SimpleLikeView likeView,
                                     LinearLayout leftLayout, LinearLayout centerLayout,
                                     LinearLayout rightLayout,
                                     RecyclerView recyclerView, LinearLayoutCompat actionsLayout,
                                     MaterialTextView titleText, MaterialTextView subtitleText,
                                     MaterialTextView footerText, LinearLayout bottomLayout,
                                     MaterialButton primaryButton,
                                     CircularProgressIndicator progressIndicator, RiserUserIcon userIcon, MaterialTextView headerText,
                                     MaterialButton secondaryButton, MaterialTextView detailText, TextInputEditText searchField, ImageView imageView,
                                     SwipeRefreshLayout refreshLayout, MaterialTextView statusText, Toolbar toolbar) {
        // The base class must be initialised with the binding component, root view and listener
        // count before any field is used.
        super(obj, view, i);
        this.appBar = appBar;
        this.likeView = likeView;
        this.leftLayout = leftLayout;
        this.centerLayout = centerLayout;
        this.rightLayout = rightLayout;
        this.recyclerView = recyclerView;
        this.actionsLayout = actionsLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.bottomLayout = bottomLayout;
        this.primaryButton = primaryButton;
        this.progressIndicator = progressIndicator;
        this.userIcon = userIcon;
        this.headerText = headerText;
        this.secondaryButton = secondaryButton;
        this.detailText = detailText;
        this.searchField = searchField;
        this.imageView = imageView;
        this.refreshLayout = refreshLayout;
        this.statusText = statusText;
        this.toolbar = toolbar;
    }
}
