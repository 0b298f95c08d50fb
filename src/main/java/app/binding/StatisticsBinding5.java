/*
 * Binds a statistics grid card in a ConstraintLayout, made up of a header, a show-all label, a
 * MaterialCardView and six StatisticView tiles. The tiles are duration, distance, trips, likes,
 * comments and highest point. All of them go to the parent class, and only the root is kept here.
 * The one dirty bit set by invalidateAll is cleared by executeBindings without writing to any
 * view, so nothing in this class fills the tiles.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.StatisticView;

public class StatisticsBinding5 extends StatisticsGridBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.header, 1);
    viewIdMap.put(R.id.showAllStatistics, 2);
    viewIdMap.put(R.id.statistics, 3);
    viewIdMap.put(R.id.statisticDuration, 4);
    viewIdMap.put(R.id.statisticDistance, 5);
    viewIdMap.put(R.id.statisticTrips, 6);
    viewIdMap.put(R.id.statisticLikes, 7);
    viewIdMap.put(R.id.statisticComments, 8);
    viewIdMap.put(R.id.statisticHighestPoint, 9);
  }

  @NonNull
  private final ConstraintLayout root;

  private long dirtyFlags = -1;
  public StatisticsBinding5(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: the root at 0 and the nine mapped IDs at 1 to 9.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIdMap));
  }
  private StatisticsBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // After the two text views, the tiles are passed as comments (8), distance (5), duration (4),
    // highest point (9), likes (7) and trips (6), then the card (3); the parent's parameter order,
    // not slot order, decides which field gets which tile.
    super(bindingComponent, root, 0
        , (MaterialTextView) bindings[1]
        , (MaterialTextView) bindings[2]
        , (StatisticView) bindings[8]
        , (StatisticView) bindings[5]
        , (StatisticView) bindings[4]
        , (StatisticView) bindings[9]
        , (StatisticView) bindings[7]
        , (StatisticView) bindings[6]
        , (MaterialCardView) bindings[3]
        );
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);

    setRootTag(root);
    // Sets bit 0x1 and schedules the first pass, which clears it.
    invalidateAll();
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponentLayoutId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
}
