/*
 * Shows the spannable text of an observable FirstWordSpanViewModel in one TextView, which is the
 * layout's root. setListener registers the model in observer slot 0. A change of the model's
 * property 30 sets bit 0x2, a change of all properties sets 0x1, and invalidateAll sets 0x4.
 * executeBindings reads getText and applies it through TextBindingAdapter when any of these bits
 * is set. The flag is copied and cleared under the object's lock, so a change during a pass
 * triggers another pass.
 */
package app.binding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.FirstWordSpanViewModel;

import app.binding.adapters.TextBindingAdapter;

public class SpannableTextBinding extends ListenerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  @NonNull

  private final TextView label;

  /**
   * Bits: 0x1 listener or all its properties, 0x2 property 30, 0x4 invalidate all. -1 covers them
   * all, so the first pass sets the text.
   */
  private long mDirtyFlags = -1L;

  static {
        sIncludes = null;
        sViewsWithIds = null;
    }


  public SpannableTextBinding(DataBindingComponent bindingComponent,
      @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }


  private  SpannableTextBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
        // A local field count of 1 reserves observer slot 0, which setListener fills with the view
        // model.
        super(bindingComponent, root, 1
            );
        this.label = (TextView) bindings[0];
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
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
  public void invalidateAll() {
      synchronized(this) {
            // Sets only the invalidate-all bit 0x4, which the mask 0x7 picks up.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onPropertyChanged((FirstWordSpanViewModel) object, fieldId);
        }
        return false;
    }

  private boolean onPropertyChanged(FirstWordSpanViewModel Listener, int fieldId) {
        // Field id 0 is the library's id for a change of all properties; any other id, apart from
        // 30, is ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                return true;
            }
            case 30: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                return true;
            }
        }
        return false;
    }

  @Override
  public void setListener(@Nullable FirstWordSpanViewModel Listener) {
        // Registering first moves the observer from the old model to the new one, or clears it for
        // null, before the field changes.
        updateRegistration(0, Listener);
        this.listener = Listener;
      synchronized(this) {
          mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

  @Override
  protected void executeBindings() {
        long dirtyFlags = 0;
      synchronized(this) {
            // Copying and zeroing under the lock keeps a change that arrives during the pass for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FirstWordSpanViewModel listener = this.listener;
        android.text.Spannable listenerText = null;
        // For example, after property 30 changes the flags are 0x2, 0x2 & 0x7 is non-zero, and
        // getText is read again and applied.
        if ((dirtyFlags & 0x7L) != 0) {



                // A null listener leaves listenerText null, and that null is still passed to the
                // adapter.
                if (listener != null) {
                    // read listener.getText()
                    listenerText = listener.getText();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextBindingAdapter.setText(this.label, listenerText);
        }
    }
}
