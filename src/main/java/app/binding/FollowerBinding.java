/*
 * Gives typed access to the views of the fragment_follower layout: an empty-state icon and text, a
 * RecyclerView, a TextInputLayout with its edit text, and a SwipeRefreshLayout. Callers create the
 * binding with the three-argument inflate, which resolves the default DataBindingComponent. It
 * then delegates to the four-argument overload, whose inflateInternal call inflates that fixed
 * layout and returns the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public abstract class FollowerBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView followerEmptyIcon;
    @NonNull
    public final MaterialTextView followerEmptyText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextInputLayout searchLayout;
    @NonNull
    public final TextInputEditText followerSearchEditText;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Works as LayoutInflater does. When attachToRoot is true the new view is added to root; when
     * it is false, root only supplies layout params; with a null root neither happens.
     */
    public static FollowerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FollowerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout is always fragment_follower. The component may be null and is handed on
        // unchanged.
        return inflateInternal(inflater, R.layout.fragment_follower, root, attachToRoot, component);
    }

    protected FollowerBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView followerEmptyIcon, MaterialTextView followerEmptyText, RecyclerView recyclerView, TextInputLayout searchLayout, TextInputEditText followerSearchEditText, SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.followerEmptyIcon = followerEmptyIcon;
        this.followerEmptyText = followerEmptyText;
        this.recyclerView = recyclerView;
        this.searchLayout = searchLayout;
        this.followerSearchEditText = followerSearchEditText;
        this.refreshLayout = refreshLayout;
    }
}
