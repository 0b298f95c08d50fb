/*
 * Holds final references to the views of a post-style screen. These are an app bar and toolbar, a
 * pull-to-refresh RecyclerView, a like view, and left, center and right linear layouts. A bottom
 * layout holds a comment field, photo, send button, progress indicator and user icon, and the
 * screen also has several header and detail texts. Nothing here reads or changes the views. The
 * protected constructor copies each argument into its field once, so a subclass must find all
 * twenty-two views and pass them in the declared order.
 */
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

public abstract class ToolbarRecyclerBinding extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final SimpleLikeView likeView;

    public final LinearLayout leftLayout;

    public final LinearLayout centerLayout;

    public final LinearLayout rightLayout;

    public final RecyclerView recyclerView;

    public final LinearLayoutCompat itemPostShowAll;

    public final MaterialTextView titleText;

    public final MaterialTextView subtitleText;

    public final MaterialTextView footerText;

    public final LinearLayout bottomLayout;

    public final MaterialButton postingBtnSendComment;

    public final CircularProgressIndicator postingCommentProgressIndicator;

    public final RiserUserIcon postingDetailIcon;

    public final MaterialTextView headerText;

    public final MaterialButton secondaryButton;

    public final MaterialTextView detailText;

    public final TextInputEditText postingEtComment;

    public final ImageView postingIvPhoto;

    public final SwipeRefreshLayout refreshLayout;

    public final MaterialTextView postingTvNote;

    public final Toolbar toolbar;

    protected ToolbarRecyclerBinding(Object obj, View view, int i,
                                     AppBarLayout appBar, SimpleLikeView likeView,
                                     LinearLayout leftLayout, LinearLayout centerLayout,
                                     LinearLayout rightLayout,
                                     RecyclerView recyclerView, LinearLayoutCompat itemPostShowAll,
                                     MaterialTextView titleText, MaterialTextView subtitleText,
                                     MaterialTextView footerText, LinearLayout bottomLayout,
                                     MaterialButton postingBtnSendComment,
                                     CircularProgressIndicator postingCommentProgressIndicator, RiserUserIcon postingDetailIcon, MaterialTextView headerText,
                                     MaterialButton secondaryButton, MaterialTextView detailText, TextInputEditText postingEtComment, ImageView postingIvPhoto,
                                     SwipeRefreshLayout refreshLayout, MaterialTextView postingTvNote, Toolbar toolbar) {
        // Six MaterialTextView and four LinearLayout arguments sit at fixed positions, so mixing
        // up two of the same type would compile but link the wrong view to a field.
        super(obj, view, i);
        this.appBar = appBar;
        this.likeView = likeView;
        this.leftLayout = leftLayout;
        this.centerLayout = centerLayout;
        this.rightLayout = rightLayout;
        this.recyclerView = recyclerView;
        this.itemPostShowAll = itemPostShowAll;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.bottomLayout = bottomLayout;
        this.postingBtnSendComment = postingBtnSendComment;
        this.postingCommentProgressIndicator = postingCommentProgressIndicator;
        this.postingDetailIcon = postingDetailIcon;
        this.headerText = headerText;
        this.secondaryButton = secondaryButton;
        this.detailText = detailText;
        this.postingEtComment = postingEtComment;
        this.postingIvPhoto = postingIvPhoto;
        this.refreshLayout = refreshLayout;
        this.postingTvNote = postingTvNote;
        this.toolbar = toolbar;
    }
}
