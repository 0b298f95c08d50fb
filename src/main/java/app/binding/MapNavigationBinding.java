/*
 * Holds the views of a navigation screen: a map, turn information, a speed view, top and bottom
 * action areas, several buttons, a pause icon, an info banner and a mute button. The root
 * ConstraintLayout goes to the superclass and is reached there as topPanel, so no root field is
 * kept here. No data is bound: construction maps thirteen slots, tags the root and schedules a
 * pass that only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.CurrentSpeedWithLimitView;
import com.ixrivik.customeview.TurnByTurnInformationView;

import org.maplibre.android.maps.MapView;

public class MapNavigationBinding extends TurnByTurnNavigationBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 12 in layout order, and slot 0 is left for the root.
        sViewsWithIds.put(R.id.mapView, 1);
        sViewsWithIds.put(R.id.turnInfo, 2);
        sViewsWithIds.put(R.id.topActionLayout, 3);
        sViewsWithIds.put(R.id.tvMaxSpeed, 4);
        sViewsWithIds.put(R.id.btnNearbyQuanomex, 5);
        sViewsWithIds.put(R.id.pauseStatus, 6);
        sViewsWithIds.put(R.id.bottomActionLayout, 7);
        sViewsWithIds.put(R.id.btnMenu, 8);
        sViewsWithIds.put(R.id.btnCenterLocation, 9);
        sViewsWithIds.put(R.id.userInfoBanner, 10);
        sViewsWithIds.put(R.id.trackingPackMessages, 11);
        sViewsWithIds.put(R.id.muteSounds, 12);
    }

  public MapNavigationBinding(DataBindingComponent bindingComponent,
      @NonNull View root) {
        // 13 slots are the root plus the twelve ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }


  private  MapNavigationBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
        // Slot order for the superclass: bottom layout 7, center button 9, menu 8, nearby button
        // 5, map 1, mute 12, pause icon 6, root 0, top layout 3, tracking messages 11, turn info
        // 2, speed 4, banner 10. Three arguments are ConstraintLayouts, so swapping any of them
        // still compiles.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[7], (ExtendedFloatingActionButton) bindings[9], (MaterialButton) bindings[8], (MaterialButton) bindings[5], (MapView) bindings[1], (FloatingActionButton) bindings[12], (AppCompatImageView) bindings[6], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[3], (FloatingActionButton) bindings[11], (TurnByTurnInformationView) bindings[2], (CurrentSpeedWithLimitView) bindings[4], (MaterialTextView) bindings[10]);
        // topPanel is the superclass field that receives bindings[0], the root. Clearing its tag
        // removes the mapping tag from the root.
        this.topPanel.setTag(null);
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
            this.mDirtyFlags = 1;
        }
        // Sets the flag to 1 and requests a pass, so hasPendingBindings reports true until it
        // runs.
        requestRebind();
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

  @Override
  protected void executeBindings() {
      // The map and the other views are never touched here; only the pending state is reset.
      synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
