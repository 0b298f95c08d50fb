/*
 * Abstract binding holding eleven views: an app bar with a toolbar, a user icon and title text, a
 * separate title text, a refreshable RecyclerView of comments, a comment text field, a new button
 * with its progress indicator, and a bottom container. The constructor forwards the component,
 * root and field count to ViewDataBinding and stores each view in a public final field, where
 * callers use it directly.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public abstract class ListScreenBinding extends ViewDataBinding {

    @NonNull
    public final MaterialTextView title;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final LinearLayout bottomAppBarContainer;

    @NonNull
    public final MaterialButton buttonNew;

    @NonNull
    public final CircularProgressIndicator buttonNewProgressIndicatorBar;

    @NonNull
    public final TextInputEditText comment;

    @NonNull
    public final RecyclerView comments;

    @NonNull
    public final SwipeRefreshLayout commentsRefresh;

    @NonNull
    public final Toolbar materialToolbar;

    @NonNull
    public final RiserUserIcon topBarPhoto;

    @NonNull
    public final MaterialTextView topBarTitle;


    /**
     * Views arrive in a fixed order that matches the fields, and a subclass must pass all eleven.
     * The annotations are not checked here, so a null would only fail once a caller uses that
     * field.
     */
    protected ListScreenBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull MaterialTextView title, @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout bottomAppBarContainer, @NonNull MaterialButton buttonNew, @NonNull CircularProgressIndicator buttonNewProgressIndicatorBar, @NonNull TextInputEditText comment, @NonNull RecyclerView comments, @NonNull SwipeRefreshLayout commentsRefresh, @NonNull Toolbar materialToolbar, @NonNull RiserUserIcon topBarPhoto, @NonNull MaterialTextView topBarTitle) {
        // ViewDataBinding is set up before any field is assigned; localFieldCount comes from the
        // subclass.
        super(bindingComponent, root, localFieldCount);
        this.title= title;
        this.appBarLayout = appBarLayout;
        this.bottomAppBarContainer = bottomAppBarContainer;
        this.buttonNew = buttonNew;
        this.buttonNewProgressIndicatorBar = buttonNewProgressIndicatorBar;
        this.comment = comment;
        this.comments = comments;
        this.commentsRefresh = commentsRefresh;
        this.materialToolbar = materialToolbar;
        this.topBarPhoto = topBarPhoto;
        this.topBarTitle = topBarTitle;
    }
}
