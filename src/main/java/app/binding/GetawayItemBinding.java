package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;
import app.binding.adapters.TextBindingAdapter;
import app.viewmodel2.GetawayViewModel;

/**
 * A getaway card: the background image that the adapter loads the cover photo into, and the
 * getaway's title, start date and time, privacy icon, tags and organizer from the view model the
 * adapter sets; a tap on the card opens the getaway.
 */
public class GetawayItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.getaway_background, 1);
    }

    public final ImageView getawayBackground;
    private final View mboundView0;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final ImageView mboundView5;
    private final TextView mboundView6;
    private final TextView mboundView7;
    private final TextView mboundView8;
    @Nullable
    protected GetawayViewModel mViewModel;
    private long mDirtyFlags = -1L;

    public GetawayItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private GetawayItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.getawayBackground = (ImageView) bindings[1];
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable GetawayViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Nullable
    public GetawayViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final GetawayViewModel viewModel = mViewModel;
        // A card without a view model keeps its views as they are and takes no taps.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                TextBindingAdapter.setText(this.mboundView2, viewModel.getTitle());
                TextBindingAdapter.setText(this.mboundView3, viewModel.getFormattedStartTime());
                TextBindingAdapter.setText(this.mboundView4, viewModel.getStartTimeText());
                this.mboundView5.setImageResource(viewModel.getPrivacyIconRes());
                TextBindingAdapter.setText(this.mboundView6, viewModel.getHashtagTitle());
                TextBindingAdapter.setText(this.mboundView7, viewModel.getHashtagPrivacy());
                TextBindingAdapter.setText(this.mboundView8, viewModel.getOrganizerName());
                this.mboundView0.setOnClickListener(viewModel::onGetawayClick);
            } else {
                this.mboundView0.setOnClickListener(null);
            }
        }
    }
}
