/*
 * Concrete binding on top of HomeScreenBinding for an onboarding layout. It holds a card with a
 * fragment container, a ViewPager2 with a tab layout, public and private choice cards each with an
 * icon, a text and a barrier, and a continue button. mapBindings fills a fourteen-slot array from
 * the root. The private constructor passes thirteen cast slots up and keeps slot 0 as the root.
 * With no bound expressions, the dirty flag only records that invalidateAll ran, and
 * executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivik.R;

public class OnboardingBinding extends HomeScreenBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Thirteen ids map to slots 1 through 13; slot 0 is the root, which makes the count of 14
     * given to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.intro_follower_card_view, 1);
        sViewsWithIds.put(R.id.intro_fragment_container, 2);
        sViewsWithIds.put(R.id.intro_viewpager, 3);
        sViewsWithIds.put(R.id.intro_tab_layout, 4);
        sViewsWithIds.put(R.id.intro_card_public, 5);
        sViewsWithIds.put(R.id.intro_ic_public, 6);
        sViewsWithIds.put(R.id.intro_tv_public, 7);
        sViewsWithIds.put(R.id.intro_barrier_public, 8);
        sViewsWithIds.put(R.id.intro_card_private, 9);
        sViewsWithIds.put(R.id.intro_ic_private, 10);
        sViewsWithIds.put(R.id.intro_tv_private, 11);
        sViewsWithIds.put(R.id.intro_barrier_private, 12);
        sViewsWithIds.put(R.id.intro_btn_continue, 13);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRR0;

    /**
     * The value -1 makes hasPendingBindings true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    public OnboardingBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private OnboardingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are grouped by view type (barriers, button, cards, container, icons, tabs, texts,
        // pager), not by slot. For example, the private barrier (slot 12) comes before the public
        // one (slot 8), so each cast must stay paired with its slot.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[12]
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (com.google.android.material.card.MaterialCardView) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[11]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        this.mRR0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRR0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
