/*
 * Concrete binding for an offer card layout: a ConstraintLayout root with a card, a text, a bottom
 * section view and a button. It maps five slots and forwards the four children to the superclass.
 * It keeps one dirty bit, which the constructor sets and executeBindings clears, and it observes
 * no fields.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class OfferCardBinding extends CardContentBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  static {
    includedLayouts = null;
    viewIds = new SparseIntArray();
    viewIds.put(R.id.statistics, 1);
    viewIds.put(R.id.list_offer_card, 2);
    viewIds.put(R.id.list_offer_bottom_section, 3);
    viewIds.put(R.id.list_offer_button, 4);
  }

  /**
   * Every bit is set at first; the constructor's invalidateAll narrows this to 0x1 before any
   * bind.
   */
  private long dirtyFlags = -1L;

  public OfferCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
  }

  @SuppressLint("RestrictedApi")
  private OfferCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 is passed as a plain View and slot 1 as the MaterialCardView; the order follows the
    // superclass parameters, not the slot numbers.
    super(bindingComponent, root, 0, (View) bindings[3], (MaterialButton) bindings[4],
        (MaterialTextView) bindings[2], (MaterialCardView) bindings[1]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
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
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Returns false for every field, so a change in a bound object never triggers a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
