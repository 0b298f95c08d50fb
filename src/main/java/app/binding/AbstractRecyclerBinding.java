/*
 * Holds a RecyclerView and two Material text views of one list layout, over the data binding base
 * class.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

public abstract class AbstractRecyclerBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final MaterialTextView itemAchievementCollectionTvNote;
    public final MaterialTextView subtitleView;

    /**
     * The _titleView argument is stored in itemAchievementCollectionTvNote, so code that changes
     * the title must go through that field.
     */
    protected AbstractRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView _recyclerView, MaterialTextView _titleView, MaterialTextView _subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = _recyclerView;
        this.itemAchievementCollectionTvNote = _titleView;
        this.subtitleView = _subtitleView;
    }
}
