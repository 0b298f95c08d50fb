/*
 * Binds a feed card to a SectionItemViewModel that is held as observable local field 0. Each
 * property change sets one bit in dirtyFlags, and executeBindings pushes only the values whose
 * masks overlap the pending bits. setViewModel and invalidateAll set bits and request a rebind,
 * while onFieldChange routes model callbacks to onChangeViewModel. Every access to dirtyFlags
 * happens under the object's lock, and executeBindings takes a snapshot of the bits before it
 * touches any view. One click listener is cached and reused.
 */
package binding;

import app.binding.FeedLikeItemBinding2;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;
import com.ixrivik.customeview.FeedLikeView;
import com.ixrivik.customeview.RiserUserIcon;
import com.ixrivik.util.UiBindings;

import app.binding.adapters.TextBindingAdapter;
import app.viewmodel2.SectionItemViewModel;

import java.util.List;

public class FeedItemBinding7Impl extends FeedLikeItemBinding2 {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Created on the first bind that has a model and reused after that; setValue only swaps its
     * target.
     */
    private FeedItemBinding7Impl.OnClickListenerImpl clickListener;

    private long dirtyFlags = -1L;

    private final CardView cardRoot;

    private final ConstraintLayout contentLayout;

    private final LinearLayout itemsLayout;

    static {
        // Only likeView has an id; slots 1 to 7 are views bound by expressions and found by
        // tag.
        viewsWithIds.put(R.id.feedLikeView, 8);
    }

    public FeedItemBinding7Impl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    private FeedItemBinding7Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the model that setViewModel registers.
        super(bindingComponent, root, 1, (FeedLikeView) bindings[8], (ImageView) bindings[2],
            (RiserUserIcon) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        // Clears the tags that mapBindings used to locate these tagged views.
        iconImage.setTag(null);
        cardRoot = (CardView) bindings[0];
        cardRoot.setTag(null);
        contentLayout = (ConstraintLayout) bindings[1];
        contentLayout.setTag(null);
        itemsLayout = (LinearLayout) bindings[7];
        itemsLayout.setTag(null);
        userIcon.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Marks the dirty bit that belongs to the changed view model property.
    private boolean onChangeViewModel(SectionItemViewModel viewModel, int fieldId) {
        // Field id 0 sets 0x1, the same bit setViewModel uses. Every mask in executeBindings
        // contains 0x1, so this rebinds everything. The six other ids each set one bit, from 0x2
        // up to 0x40. Returning true makes the library request a rebind; an unknown id returns
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        if (fieldId == 42) {
            synchronized (this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        if (fieldId == 97) {
            synchronized (this) {
                dirtyFlags |= 4L;
                return true;
            }
        }
        if (fieldId == 96) {
            synchronized (this) {
                dirtyFlags |= 8L;
                return true;
            }
        }
        if (fieldId == 46) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        if (fieldId == 11) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        if (fieldId == 80) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 belongs to no property, but every mask in executeBindings includes it, so all
            // seven view updates run.
            dirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((SectionItemViewModel) object, fieldId);
    }

    @Override
    public void setViewModel(SectionItemViewModel viewModel) {
        // Runs before the field is assigned. It detaches the listener from the previous model and
        // attaches one to the new model, or attaches none when the model is null.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Bits set by changes that arrive after this reset are kept for the next pass instead
            // of being lost.
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        SectionItemViewModel model = viewModel;
        String noName = null;
        String imageUrl;
        FeedItemBinding7Impl.OnClickListenerImpl listener;
        String userIconUrl;
        List stats;
        String description;
        String name;
        String title;
        // If no bit of the low byte is set, every value stays null and none of the view updates
        // below runs, because each one is guarded by a mask inside 0xff.
        if ((0xffL & dirty) != 0L) {
            // A value is read only when its mask matches. For example, a change with field id 96
            // gives dirty 0x8, which matches only 0x89, so only getUserName is read and only
            // titleText is written. A null model yields nulls, and these are still written to the
            // views.
            imageUrl = (dirty & 0x83L) != 0L && model != null ? model.getDescription() : null;
            title = (dirty & 0x89L) != 0L && model != null ? model.getUserName() : null;
            description = (dirty & 0xa1L) != 0L && model != null ? model.getNote() : null;
            if ((dirty & 0x81L) != 0L && model != null) {
                FeedItemBinding7Impl.OnClickListenerImpl cached = clickListener;
                if (cached == null) {
                    cached = new FeedItemBinding7Impl.OnClickListenerImpl();
                    clickListener = cached;
                }
                // Here setValue returns the listener itself because model is non-null. Without a
                // model, listener is null and setOnClickListener clears the handler.
                listener = cached.setValue(model);
            } else {
                listener = null;
            }
            userIconUrl = (dirty & 0x85L) != 0L && model != null ? model.getUserImagePath() : null;
            stats = (dirty & 0xc1L) != 0L && model != null ? model.getTags() : null;
            name = (dirty & 0x91L) != 0L && model != null ? model.getName() : noName;
        } else {
            stats = null;
            listener = null;
            userIconUrl = null;
            imageUrl = null;
            description = null;
            title = null;
            name = null;
        }
        if ((dirty & 0x83L) != 0L) {
            UiBindings.loadImageOrPlaceholder(iconImage, imageUrl);
        }
        if ((0x81L & dirty) != 0L) {
            contentLayout.setOnClickListener(listener);
        }
        if ((dirty & 0xc1L) != 0L) {
            UiBindings.bindTextBadges(itemsLayout, stats);
        }
        if ((dirty & 0x85L) != 0L) {
            userIcon.setIconUrl(userIconUrl);
        }
        if ((dirty & 0x89L) != 0L) {
            TextBindingAdapter.setText(titleText, title);
        }
        if ((dirty & 0x91L) != 0L) {
            TextBindingAdapter.setText(subtitleText, name);
        }
        if ((dirty & 0xa1L) != 0L) {
            TextBindingAdapter.setText(countText, description);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private SectionItemViewModel value;

        /**
         * Returning null for a null model lets the result go straight to setOnClickListener, which
         * then clears the handler.
         */
        public FeedItemBinding7Impl.OnClickListenerImpl setValue(SectionItemViewModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            // Needs a non-null model. executeBindings ensures this by installing the listener only
            // when it has one.
            value.onSectionClicked(view);
        }
    }
}
