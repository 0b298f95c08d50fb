/*
 * Holds the widgets of a profile screen layout as public final references, so callers can reach
 * them without id lookups. A subclass supplies views it has already found, and the constructor
 * stores them in parameter order after the base ViewDataBinding is set up.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ixrivik.customeview.RiserUserIcon;

public abstract class CardProfileBinding extends ViewDataBinding {
    public final MaterialCardView leftCard;

    public final MaterialCardView rightCard;

    public final MaterialButton followButton;

    public final RiserUserIcon userIcon;

    public final AppBarLayout appBar;

    public final RecyclerView list;

    public final SwipeRefreshLayout swipeRefresh;

    public final Toolbar toolbar;

    /**
     * All eight views are stored as given, so the subclass must pass them in this exact order;
     * leftCard and rightCard share a type, so swapping them would still compile.
     */
    protected CardProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialCardView leftCard, MaterialCardView rightCard, MaterialButton followButton,
            RiserUserIcon userIcon, AppBarLayout appBar, RecyclerView list,
            SwipeRefreshLayout swipeRefresh, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftCard = leftCard;
        this.rightCard = rightCard;
        this.followButton = followButton;
        this.userIcon = userIcon;
        this.appBar = appBar;
        this.list = list;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }
}
