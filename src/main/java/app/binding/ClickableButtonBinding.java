/*
 * Connects a layout's root LinearLayout and MaterialButton to a ClickActionViewModel so that
 * button taps reach that model's onClick. setModel registers the model for change callbacks, sets
 * a dirty bit and requests a rebind. Later, executeBindings reads and clears the dirty bits under
 * the instance lock and installs or removes the click listener. The change callbacks,
 * invalidateAll and executeBindings all share dirtyFlags: bit 0x1 means the model changed and bit
 * 0x2 means everything must be rebound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.viewmodel2.ClickActionViewModel;

public class ClickableButtonBinding extends ModelBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap = null;

  @NonNull
  private final LinearLayout root;

  @NonNull
  private final MaterialButton button;

  private ClickListener clickListener;

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2 before its
   * rebind is scheduled.
   */
  private long dirtyFlags = -1;
  public ClickableButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has two slots, and the private constructor reads index 0 as the root and index 1
    // as the button.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
  }
  private ClickableButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reserves one local field slot, which setModel uses for the observable model.
    super(bindingComponent, root, 1
        );
    this.root = (LinearLayout) bindings[0];
    // mapBindings has already located this view, so its tag is cleared.
    this.root.setTag(null);
    this.button = (MaterialButton) bindings[1];
    this.button.setTag(null);

    // Records this binding on the root view so it can later be looked up from that view.
    setRootTag(root);
    invalidateAll();
  }

  @SuppressWarnings("all")
  private boolean onItemChanged(ClickActionViewModel item, int fieldId) {
    // Only field id 0 marks the model dirty; notifications for any other field return false and
    // schedule nothing.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if(dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponentLayoutId) {
    switch (localFieldId) {
      case 0 :
      {
        return onItemChanged(
              (ClickActionViewModel) variable, bindingComponentLayoutId);
      }
    }
    return false;
  }

  @Override
  public void setModel(@Nullable ClickActionViewModel Model) {
    // Re-points local field 0 at the new model and drops the listener on the old one, so
    // onFieldChange hears only the new model's changes.
    updateRegistration(0, Model);
    this.model = Model;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(100);
    // The rebind runs later, so several setModel calls before it collapse into one executeBindings
    // pass.
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The bits are copied and cleared in one locked step, so a change that arrives during this
    // pass sets fresh bits and schedules another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ClickActionViewModel item = model;

    ClickListener itemButtonClickAndroidViewViewOnClickListener = null;
    // Mask 0x3 covers both bits: after invalidateAll the flags are 0x2 and 0x2 & 0x3 = 2, and
    // after setModel they include 0x1, so either path rebinds the listener.
    if ((dirtyFlags & 0x3L) != 0) {

        // With a null model the listener stays null, and the button's click listener is removed
        // below.
        if (item != null) {
            // A single ClickListener is created on first need and reused across passes; only its
            // item is swapped.
            itemButtonClickAndroidViewViewOnClickListener = (clickListener == null) ? (clickListener = new ClickListener()) : clickListener;
            itemButtonClickAndroidViewViewOnClickListener = itemButtonClickAndroidViewViewOnClickListener.withItem(item);
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Runs on the same mask as above, so a pass with no dirty bits leaves the current listener
      // in place.
      this.button.setOnClickListener(itemButtonClickAndroidViewViewOnClickListener);
    }
  }
  /**
   * Forwards a click to whichever model withItem last stored.
   */
  public static class ClickListener implements View.OnClickListener{
    private ClickActionViewModel item;

    public ClickListener withItem(ClickActionViewModel item) {
      this.item = item;
      // Returns null for a null item, so a caller can clear the button's listener with the same
      // call.
      return item == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      // Assumes withItem stored a non-null item; executeBindings installs this listener only after
      // checking the model is non-null.
      this.item.onClick(arg0);
    }
  }

}
