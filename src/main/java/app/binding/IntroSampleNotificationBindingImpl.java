/*
 * Concrete binding for the card layout used by ItemCardBinding. It maps the root card plus four
 * id'd views into a five-slot array and passes four of them to the superclass. It binds no
 * expressions, so its only state is a dirty flag that marks whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;

public class IntroSampleNotificationBindingImpl extends ItemCardBinding  {

    /**
     * Null because the layout has no include tags to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the root card.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.intro_sample_notification_user_icon, 1);
        sViewsWithIds.put(R.id.intro_sample_notification_info, 2);
        sViewsWithIds.put(R.id.intro_sample_notification_time, 3);
        sViewsWithIds.put(R.id.intro_sample_notification_icon, 4);
    }

    private final CardView rootCard;

    /**
     * Starts at -1, which is nonzero, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long dirtyFlags = -1;
    public IntroSampleNotificationBindingImpl(DataBindingComponent bindable, View root) {
        // mapBindings fills an array of 5: index 0 is the root, and indexes 1 to 4 come from
        // sViewsWithIds, for example the user icon goes to bindings[1].
        this(bindable, root, mapBindings(bindable, root, 5, sIncludes, sViewsWithIds));
    }
    private IntroSampleNotificationBindingImpl(DataBindingComponent bindable, View root, Object[] bindings) {
        // The zero means no observed fields; the views are passed in the superclass's parameter
        // order (4, 2, 3, 1), not in slot order.
        super(bindable, root, 0
            , (AppCompatImageView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (AppCompatImageView) bindings[1]
        );
        this.rootCard = (CardView) bindings[0];
        // Clears the tag mapBindings read on the root card; setRootTag then stores this binding on
        // the root view.
        this.rootCard.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
