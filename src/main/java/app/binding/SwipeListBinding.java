/*
 * Exposes the widgets of a searchable list screen: a container, app bar, title, action button,
 * progress indicator, search input, empty text, list, swipe refresh wrapper and toolbar. A
 * subclass finds these views and passes them to the protected constructor, which keeps each one in
 * the public final field of the same name.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

public abstract class SwipeListBinding extends ViewDataBinding {
    public final LinearLayout container;

    public final AppBarLayout appBar;

    public final MaterialTextView titleText;

    public final MaterialButton actionButton;

    public final CircularProgressIndicator progressIndicator;

    public final TextInputEditText searchInput;

    public final MaterialTextView emptyText;

    public final RecyclerView list;

    public final SwipeRefreshLayout swipeRefresh;

    public final Toolbar toolbar;

    /**
     * titleText and emptyText are both MaterialTextView, so swapping them in a subclass call still
     * compiles; the other arguments all have distinct types, so a swap among them fails to
     * compile.
     */
    protected SwipeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout container, AppBarLayout appBar, MaterialTextView titleText,
            MaterialButton actionButton, CircularProgressIndicator progressIndicator,
            TextInputEditText searchInput, MaterialTextView emptyText, RecyclerView list,
            SwipeRefreshLayout swipeRefresh, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.appBar = appBar;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.progressIndicator = progressIndicator;
        this.searchInput = searchInput;
        this.emptyText = emptyText;
        this.list = list;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }
}
