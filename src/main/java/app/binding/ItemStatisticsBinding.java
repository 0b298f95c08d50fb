/*
 * Binds a statistics share layout whose root ConstraintLayout includes six copies of one card
 * layout plus eleven plain views. The constructor maps the view tree into an 18-slot array, hands
 * the views and card bindings to the superclass, and links each card as a contained binding. State
 * is one dirtyFlags bit set guarded by synchronized(this): bits 0x1 to 0x20 record changes
 * reported for local fields 0 to 5, and 0x40 marks a full invalidation. executeBindings only
 * clears the flags and makes each card bind, since it sets no values on its own views.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.ui.statistics.chart.RoundedBarChart;

public class ItemStatisticsBinding extends ItemStatisticShareYearBinding {

  /**
   * Describes the includes: slot 0, the root, contains six card layouts whose bindings occupy
   * slots 1 to 6.
   */
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  /**
   * Maps view ids to their array slots; with this table mapBindings puts the view with id
   * R.id.chart at index 17, for example.
   */
  private static final SparseIntArray viewIds;

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  static {
    // 18 is the total slot count: the root at 0, the cards at 1 to 6, and the views from viewIds
    // at 7 to 17.
    includedLayouts = new ViewDataBinding.IncludedLayouts(
        18);
    // All six includes use the same layout, so each of slots 1 to 6 holds a TextTripleBinding for
    // one card, which the constructor casts.
    includedLayouts.setIncludes(0, new String[] {"inc_item_statistics_share_card", "inc_item_statistics_share_card", "inc_item_statistics_share_card", "inc_item_statistics_share_card", "inc_item_statistics_share_card", "inc_item_statistics_share_card"},
        new int[] {1, 2, 3, 4, 5, 6},
        new int[] {R.layout.inc_item_statistics_share_card, R.layout.inc_item_statistics_share_card,
            R.layout.inc_item_statistics_share_card, R.layout.inc_item_statistics_share_card,
            R.layout.inc_item_statistics_share_card, R.layout.inc_item_statistics_share_card
        });
    viewIds = new SparseIntArray();
    viewIds.put(R.id.logo, 7);
    viewIds.put(R.id.headerTimeFrame, 8);
    viewIds.put(R.id.timeFrameLabel, 9);
    viewIds.put(R.id.userInfo, 10);
    viewIds.put(R.id.userImage, 11);
    viewIds.put(R.id.userImageBadge, 12);
    viewIds.put(R.id.userName, 13);
    viewIds.put(R.id.userType, 14);
    viewIds.put(R.id.chartHeader, 15);
    viewIds.put(R.id.averageTrips, 16);
    viewIds.put(R.id.chart, 17);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x40, and
   * executeBindings resets it to 0.
   */
  private long dirtyFlags = -1L;

  public ItemStatisticsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and returns the 18 entries that the private constructor casts; the
    // count has to agree with the slots named in includedLayouts and viewIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, includedLayouts, viewIds));
  }

  @SuppressLint("RestrictedApi")
  private ItemStatisticsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 6 matches the six ids handled in onFieldChange. Entries go in the order of
    // the superclass constructor's parameters, not in slot order, so a wrong index here fails with
    // a ClassCastException at inflation.
    super(bindingComponent, root, 6, (MaterialTextView) bindings[16], (RoundedBarChart) bindings[17],
        (MaterialTextView) bindings[15], (TextTripleBinding) bindings[2],
        (TextTripleBinding) bindings[3], (MaterialTextView) bindings[8],
        (TextTripleBinding) bindings[5], (ImageView) bindings[7], (TextTripleBinding) bindings[4],
        (TextTripleBinding) bindings[6], (MaterialTextView) bindings[9],
        (TextTripleBinding) bindings[1], (ImageView) bindings[11], (ImageView) bindings[12],
        (MaterialCardView) bindings[10], (MaterialTextView) bindings[13],
        (MaterialTextView) bindings[14]);
    // Registers each card as contained in this binding, so that the card's own rebind requests are
    // routed through this outer binding.
    setContainedBinding(this.statDistance);
    setContainedBinding(this.statDuration);
    setContainedBinding(this.statTrips);
    setContainedBinding(this.statElevation);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the layout marker tag that mapBindings used to find the root.
    this.rootLayout.setTag(null);
    setContainedBinding(this.statLongestRide);
    setContainedBinding(this.strongest);
    // Stores this binding on the root view so it can later be retrieved from that view.
    setRootTag(root);
    // Marks this binding and every card dirty and schedules the first bind.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads its own flags under the lock, then asks the cards outside it; the first card with
    // pending work returns true.
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (strongest.hasPendingBindings()) {
      return true;
    }
    if (statDistance.hasPendingBindings()) {
      return true;
    }
    if (statDuration.hasPendingBindings()) {
      return true;
    }
    if (statElevation.hasPendingBindings()) {
      return true;
    }
    if (statTrips.hasPendingBindings()) {
      return true;
    }
    if (statLongestRide.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x40 sits above the six per-card bits 0x1 to 0x20, so a full invalidation never collides
      // with a single card change.
      dirtyFlags = 64L;
    }
    // Each card is invalidated as well, so the next pass rebinds the cards along with this
    // binding.
    strongest.invalidateAll();
    statDistance.invalidateAll();
    statDuration.invalidateAll();
    statElevation.invalidateAll();
    statTrips.invalidateAll();
    statLongestRide.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each local field id from 0 to 5 selects one card handler, which sets bit 1 << id; any other
    // id returns false and leaves the flags as they are. Example: id 3 with fieldId 0 ORs in 0x8,
    // after which hasPendingBindings returns true.
    switch (localFieldId) {
      case 0:
        return onChangeCard0((TextTripleBinding) object, fieldId);
      case 1:
        return onChangeCard1((TextTripleBinding) object, fieldId);
      case 2:
        return onChangeCard2((TextTripleBinding) object, fieldId);
      case 3:
        return onChangeCard3((TextTripleBinding) object, fieldId);
      case 4:
        return onChangeCard4((TextTripleBinding) object, fieldId);
      case 5:
        return onChangeCard5((TextTripleBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeCard0(TextTripleBinding ViewBindingsItemTriple1, int fieldId) {
    // Only fieldId 0 counts as a change. Returning true lets the framework schedule a rebind,
    // while every other field id returns false.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeCard1(TextTripleBinding ViewBindingsItemTriple4, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeCard2(TextTripleBinding ViewBindingsItemTriple3, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeCard3(TextTripleBinding ViewBindingsItemTriple2, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeCard4(TextTripleBinding ViewBindingsItemTriple5, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeCard5(TextTripleBinding ViewBindingsItemTriple6, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Flags are cleared before the cards bind, so a change reported during the pass sets a bit
      // again and is not lost.
      this.dirtyFlags = 0;
    }
    // executeBindingsOn makes each card bind now, instead of waiting for the card's own scheduled
    // pass.
    ViewDataBinding.executeBindingsOn(this.strongest);
    ViewDataBinding.executeBindingsOn(this.statDistance);
    ViewDataBinding.executeBindingsOn(this.statDuration);
    ViewDataBinding.executeBindingsOn(this.statElevation);
    ViewDataBinding.executeBindingsOn(this.statTrips);
    ViewDataBinding.executeBindingsOn(this.statLongestRide);
  }
}
