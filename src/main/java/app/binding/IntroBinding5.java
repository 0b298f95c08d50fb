/*
 * Binds a layout with a close icon, a logo, a login header, a password input inside its
 * TextInputLayout, a minimum-length note and a LoadingButtonView to AbstractInputBinding.
 * mapBindings gathers the views into eight slots by viewIds. The private constructor passes them
 * in the superclass parameter order and keeps the root ConstraintLayout. The dirty flag is the
 * only binding state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixrivik.R;
import com.ixrivik.customeview.LoadingButtonView;

public class IntroBinding5 extends AbstractInputBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.intro_iv_close, 1);
    viewIds.put(R.id.intro_logo, 2);
    viewIds.put(R.id.intro_tv_header_login, 3);
    viewIds.put(R.id.intro_et_layout_password, 4);
    viewIds.put(R.id.intro_et_password, 5);
    viewIds.put(R.id.intro_tv_min_length, 6);
    viewIds.put(R.id.introBtnContinue, 7);
  }

  // views
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;

  public IntroBinding5(DataBindingComponent bindingComponent, View root) {
    // Eight slots: seven ids in slots 1 to 7 plus the root at slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIds));
  }

  private IntroBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The button from slot 7 comes first and the close icon from slot 1 fourth; the order follows
    // the superclass parameters, so both lists must change together.
    super(bindingComponent, root, 0
        , (LoadingButtonView) bindings[7]
        , (TextInputLayout) bindings[4]
        , (TextInputEditText) bindings[5]
        , (AppCompatImageView) bindings[1]
        , (ImageView) bindings[2]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[6]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    // Marks work pending under the lock; requestRebind then schedules executePendingBindings,
    // which ends in executeBindings clearing the flag.
    synchronized(this) {
        dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Sets nothing on any view; a pass only marks the binding clean so hasPendingBindings returns
    // false.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
