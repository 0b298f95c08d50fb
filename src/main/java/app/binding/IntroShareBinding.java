/*
 * Holds the views of an intro screen with an image, a content area, a code text and three buttons.
 * No data is bound. The constructors map six views plus the root, pass the six to the superclass
 * and tag the root, and every later pass only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;

public class IntroShareBinding extends ActionButtonsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  @NonNull

  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index 0 is left for the root ConstraintLayout, so the six ids take 1 to 6.
        sViewsWithIds.put(R.id.intro_image, 1);
        sViewsWithIds.put(R.id.intro_ll_content, 2);
        sViewsWithIds.put(R.id.intro_code, 3);
        sViewsWithIds.put(R.id.intro_btn_copy, 4);
        sViewsWithIds.put(R.id.intro_btn_send, 5);
        sViewsWithIds.put(R.id.intro_btn_maybe_later, 6);
    }

  public IntroShareBinding(DataBindingComponent bindingComponent,
      @NonNull View root) {
        // 7 slots are the root plus six mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }


  private  IntroShareBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
        // The superclass receives copy 4, maybe-later 6, send 5, code 3, image 1 and content 2.
        // The copy control is cast to MaterialTextView, not MaterialButton, so the layout must
        // declare a matching type.
        super(bindingComponent, root, 0
            , (MaterialTextView) bindings[4], (MaterialButton) bindings[6], (MaterialButton) bindings[5], (MaterialTextView) bindings[3], (ImageView) bindings[1], (LinearLayout) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // After invalidateAll the flag is 1, not -1. Both count as pending because
        // hasPendingBindings only tests for non-zero.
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

  /**
   * Leaves every view untouched and only marks the binding as up to date.
   */
  @Override
  protected void executeBindings() {
      synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
