/*
 * Holds the views of a countdown layout: four value text views, each followed by a divider and a
 * label. No expressions are bound, so the class only maps the views, hands them to the superclass
 * in unit order and keeps a dirty flag. Construction maps the tree, tags the root and calls
 * invalidateAll, and executeBindings later only zeroes that flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class CountdownBinding extends TripSummaryRowsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  @NonNull

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 1 to 4 are the value fields, 5 to 12 alternate divider and label for days,
        // hours, minutes and seconds, and index 0 is left for the root.
        sViewsWithIds.put(R.id.countdownTvDays, 1);
        sViewsWithIds.put(R.id.countdownTvHours, 2);
        sViewsWithIds.put(R.id.countdownTvMinutes, 3);
        sViewsWithIds.put(R.id.countdownTvSeconds, 4);
        sViewsWithIds.put(R.id.countdownTvDaysDivider, 5);
        sViewsWithIds.put(R.id.countdownTvDaysLabel, 6);
        sViewsWithIds.put(R.id.countdownTvHoursDivider, 7);
        sViewsWithIds.put(R.id.countdownTvHoursLabel, 8);
        sViewsWithIds.put(R.id.countdownTvMinutesDivider, 9);
        sViewsWithIds.put(R.id.countdownTvMinutesLabel, 10);
        sViewsWithIds.put(R.id.countdownTvSecondsDivider, 11);
        sViewsWithIds.put(R.id.countdownTvSecondsLabel, 12);
    }

  public CountdownBinding(DataBindingComponent bindingComponent,
      @NonNull View root) {
        // 13 slots are the root plus the twelve ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }


  private  CountdownBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
        // Each unit is passed as value, divider, label: days uses 1, 5, 6; hours 2, 7, 8; minutes
        // 3, 9, 10; seconds 4, 11, 12.
        super(bindingComponent, root, 0
            , (MaterialTextView) bindings[1], (View) bindings[5], (MaterialTextView) bindings[6], (MaterialTextView) bindings[2], (View) bindings[7], (MaterialTextView) bindings[8], (MaterialTextView) bindings[3], (View) bindings[9], (MaterialTextView) bindings[10], (MaterialTextView) bindings[4], (View) bindings[11], (MaterialTextView) bindings[12]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-bits start value with the single bit 1 and requests a binding pass;
        // either way the flag stays non-zero until executeBindings runs.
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
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

  @Override
  protected void executeBindings() {
      synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
