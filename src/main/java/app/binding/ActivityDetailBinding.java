/*
 * Binds a TripDetailViewModel to a rider icon, a date text and a content layout, on top of the
 * map, toolbar, list, like and comment views held by TripDetailBinding. Changes arrive either
 * through setViewModel or through property callbacks that onFieldChange routes to onModelChanged,
 * and each one sets a bit in dirtyFlags. requestRebind then leads to executeBindings, which takes
 * and clears the bits under the lock and refreshes only the views whose bit mask overlaps them.
 * invalidateAll sets a bit that every view mask contains, so the first pass after construction
 * refreshes everything.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixrivik.R;
import com.ixrivik.customeview.CommentView;
import com.ixrivik.customeview.RiserUserIcon;
import com.ixrivik.customeview.SimpleLikeView;

import org.maplibre.android.maps.MapView;

import app.binding.adapters.TextBindingAdapter;
import viewmodel.TripDetailViewModel;

public class ActivityDetailBinding extends TripDetailBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    /**
     * Bit set of pending view updates: bits 1 to 16 each stand for a new model or one observed
     * property id, and bit 32 for a full refresh. It starts at -1 so hasPendingBindings reports
     * work even before invalidateAll runs. Every access is wrapped in synchronized(this) because
     * setters and callbacks write it while executeBindings reads and resets it.
     */
    private long dirtyFlags = -1;
    private final TextView dateText;
    private final LinearLayout root;
    private final RiserUserIcon riderIcon;

    public ActivityDetailBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills 11 slots: index 0 is the root, 1 to 3 are
        // the tagged views this class binds, and 4 to 10 are the views found through the
        // viewsWithIds table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    private ActivityDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AppBarLayout) bindings[4], (LinearLayout) bindings[3],
                (SimpleLikeView) bindings[9], (CommentView) bindings[10], (FloatingActionButton) bindings[7],
                (MapView) bindings[6], (RecyclerView) bindings[8], (Toolbar) bindings[5]);
        // Drops the lookup tag placed for mapBindings, which is no longer needed once the view is
        // held in a field; contentLayout is slot 3, passed to the superclass above.
        contentLayout.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        riderIcon = (RiserUserIcon) bindings[1];
        riderIcon.setTag(null);
        dateText = (TextView) bindings[2];
        dateText.setTag(null);
        // Links the root view to this binding, then invalidateAll schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is the only bit outside the property bits, and it is part of every view mask
            // below (41, 49, 35, 37), so each view is refreshed on the next pass.
            dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0:
            return onModelChanged((TripDetailViewModel) object, fieldId);
        default:
            return false;
        }
    }

    // Marks the dirty bit belonging to the changed property id
    private boolean onModelChanged(TripDetailViewModel TripDetailViewModel, int fieldId) {
        // Returning true requests a rebind; ids not listed return false and leave the flags alone.
        // Example: id 95 sets bit 4, which only the user id mask 37 = 32 | 4 | 1 contains, so only
        // setUserId runs on the next pass.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 97) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 95) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 96) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(TripDetailViewModel viewModel) {
        // Registers the new model as local field 0 so its property callbacks reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 is in every view mask, so replacing the model refreshes all four views on the
            // next pass.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset under the lock, so changes arriving during the pass mark bits for
            // a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String iconUrl = null;
        String date = null;
        TripDetailViewModel viewModel = this.viewModel;
        int visibilityValue = 0;
        long userId = 0;
        boolean visible;
        // 63 covers bits 1 through 32; if none is set, no getter is called and no view mask below
        // matches either.
        long dirtyFlagsFor = dirtyFlags & 63;
        if (dirtyFlagsFor != 0) {
            // 41 = 32 | 8 | 1: the date is re-read on a full refresh, a new model, or property id
            // 96. A null model leaves date null, and null is what the text adapter receives.
            if ((dirtyFlags & 41) != 0 && viewModel != null) {
                date = viewModel.getDate();
            }
            // 49 = 32 | 16 | 1 adds property id 6. A null model counts as not visible.
            if ((dirtyFlags & 49) != 0) {
                if (viewModel != null) {
                    visible = viewModel.isVisible();
                } else {
                    visible = false;
                }
                if ((dirtyFlags & 49) != 0) {
                    if (visible) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE, so a hidden content layout takes no
                // space.
                visibilityValue = visible ? 0 : 8;
            }
            // 35 = 32 | 2 | 1 adds property id 97, while the user id mask 37 uses bit 4 from id
            // 95; both feed riderIcon, but a change to one does not rewrite the other.
            if ((dirtyFlags & 35) != 0 && viewModel != null) {
                iconUrl = viewModel.getIconUrl();
            }
            if ((dirtyFlags & 37) != 0 && viewModel != null) {
                userId = viewModel.getUserId();
            }
        }
        // Views are written only when their mask matched, so a pass for bit 2 alone touches the
        // icon URL and nothing else.
        if ((dirtyFlags & 49) != 0) {
            this.contentLayout.setVisibility(visibilityValue);
        }
        if ((dirtyFlags & 35) != 0) {
            this.riderIcon.setIconUrl(iconUrl);
        }
        if ((dirtyFlags & 37) != 0) {
            this.riderIcon.setUserId(userId);
        }
        if ((dirtyFlags & 41) != 0) {
            TextBindingAdapter.setText(this.dateText, date);
        }
    }

    static {
        includes = null;
        // Maps view ids to slots 4 to 10; these views are only handed to the superclass as fields
        // and have no expressions here.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.appbar, 4);
        viewsWithIds.put(R.id.toolbar, 5);
        viewsWithIds.put(R.id.sectionMapView, 6);
        viewsWithIds.put(R.id.sectionExpandView, 7);
        viewsWithIds.put(R.id.sectionRecyclerView, 8);
        viewsWithIds.put(R.id.likeView, 9);
        viewsWithIds.put(R.id.sectionCommentView, 10);
    }
}
