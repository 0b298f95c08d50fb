/*
 * Abstract data-binding base for a toolbar screen that shows a swipe-refresh list. It also holds
 * an empty-state icon and text, an extended FAB and a user-name text. A concrete subclass resolves
 * the eight views and passes them to the protected constructor. The constructor initialises
 * ViewDataBinding and stores each view in a public final field.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class ListScreenBinding2 extends ViewDataBinding {
    public final AppBarLayout appBar;

    public final AppCompatImageView followerEmptyIcon;

    public final MaterialTextView followerEmptyText;

    public final ExtendedFloatingActionButton followerFabInvite;

    public final MaterialTextView followerUserName;

    public final SwipeRefreshLayout refreshLayout;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    /**
     * Two MaterialTextView arguments are told apart only by position: followerEmptyText comes
     * before followerUserName. Passing them the other way round still compiles, but puts the
     * empty-state message into the user-name field.
     */
    protected ListScreenBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, AppCompatImageView followerEmptyIcon, MaterialTextView followerEmptyText,
        ExtendedFloatingActionButton followerFabInvite, MaterialTextView followerUserName,
        SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.followerEmptyIcon = followerEmptyIcon;
        this.followerEmptyText = followerEmptyText;
        this.followerFabInvite = followerFabInvite;
        this.followerUserName = followerUserName;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
