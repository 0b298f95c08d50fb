/*
 * Shows a RouteListener's label in a single TextView, which is the layout's root. setListener
 * stores the listener and marks bit 0x1 dirty, and invalidateAll marks bit 0x2. executeBindings
 * then reads the label and pushes it through TextBindingAdapter whenever either bit is set. The
 * dirty flag is read and cleared under the object's lock, so a change that arrives during a pass
 * sets a fresh bit and schedules another pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.TextBindingAdapter;
import app.handlers.ItemHandlers.RouteListener;

public class LabelBinding extends RouteListenerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  @NonNull

  private final TextView label;

  /**
   * Bit 0x1 means the listener changed and bit 0x2 means invalidate all; -1 sets both, so the
   * first pass writes the text.
   */
  private long mDirtyFlags = -1L;

  static {
        sIncludes = null;
        // With no id map, only the tagged root is found, which is why one slot is enough.
        sViewsWithIds = null;
    }


  public LabelBinding(DataBindingComponent bindingComponent,
      @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }


  private  LabelBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // The root view is itself the TextView that shows the label.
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
            // Sets only the invalidate-all bit 0x2, dropping any listener bit; the mask 0x3 in
            // executeBindings still covers it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

  @Override
  public void setListener(@Nullable RouteListener Listener) {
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
            // Copying and zeroing under the lock means a bit set after this point belongs to the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RouteListener listener = this.listener;
        java.lang.String listenerLabel = null;
        // For example, after setListener the flags are 0x1, 0x1 & 0x3 is non-zero, and the label
        // is read and applied. If the flags are 0, nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null listener leaves listenerLabel null, and that null is still handed to the
                // adapter below.
                if (listener != null) {
                    // read listener.getLabel()
                    listenerLabel = listener.getLabel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextBindingAdapter.setText(this.label, listenerLabel);
        }
    }
}
