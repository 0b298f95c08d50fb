/*
 * Gathers the views of a list screen: a root LinearLayout, an AppBarLayout with a Toolbar, a
 * title, an action button, a CircularProgressIndicator, a TextInputEditText, an empty-state text
 * and a RecyclerView inside a SwipeRefreshLayout. A subclass passes all ten views to the
 * constructor. The constructor forwards the root to ViewDataBinding before assigning the final
 * fields, and the class keeps no state or behavior.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

public abstract class RecyclerRefreshBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final LinearLayout rootLayout;
    public final AppBarLayout appBar;
    /**
     * titleText and emptyText share the MaterialTextView type, so their constructor argument
     * positions must not be swapped.
     */
    public final MaterialTextView titleText;
    public final MaterialButton actionButton;
    public final CircularProgressIndicator progressIndicator;
    public final TextInputEditText searchInput;
    public final MaterialTextView emptyText;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final Toolbar toolbar;

    /**
     * rootLayout is a separate argument from the root View passed to the superclass, and this
     * class does not check whether they are the same view.
     */
    protected RecyclerRefreshBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout rootLayout
        , AppBarLayout appBar
        , com.google.android.material.textview.MaterialTextView titleText
        , com.google.android.material.button.MaterialButton actionButton
        , com.google.android.material.progressindicator.CircularProgressIndicator progressIndicator
        , com.google.android.material.textfield.TextInputEditText searchInput
        , com.google.android.material.textview.MaterialTextView emptyText
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.progressIndicator = progressIndicator;
        this.searchInput = searchInput;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

}
