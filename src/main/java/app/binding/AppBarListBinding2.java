/*
 * Holds final references to the views of a searchable list screen: an app bar with toolbar and
 * search field, a pull-to-refresh RecyclerView, an add button, and an empty-state icon and text.
 * The class is abstract and sets its fields only in the protected constructor, so a concrete
 * subclass must find the views and pass them in the declared order. Nothing here reads or changes
 * the views after that.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class AppBarListBinding2 extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final RecyclerView listView;

    public final SwipeRefreshLayout refreshLayout;

    public final FloatingActionButton addFab;

    public final AppCompatImageView emptyIcon;

    public final MaterialTextView emptyText;

    public final TextInputLayout searchLayout;

    public final TextInputEditText searchField;

    public final Toolbar toolbar;

    protected AppBarListBinding2(Object obj, View view, int i,
                                 AppBarLayout appBar, RecyclerView listView,
                                 SwipeRefreshLayout refreshLayout, FloatingActionButton addFab,
                                 AppCompatImageView emptyIcon,
                                 MaterialTextView emptyText, TextInputLayout searchLayout,
                                 TextInputEditText searchField, Toolbar toolbar) {
        // obj, view and i go straight to ViewDataBinding; each later argument is stored unchanged
        // in the field of the same name.
        super(obj, view, i);
        this.appBar = appBar;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.addFab = addFab;
        this.emptyIcon = emptyIcon;
        this.emptyText = emptyText;
        this.searchLayout = searchLayout;
        this.searchField = searchField;
        this.toolbar = toolbar;
    }
}
