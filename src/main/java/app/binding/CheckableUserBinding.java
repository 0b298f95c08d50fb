/*
 * Abstract view-binding holder for a row with a check box, a name label and a user icon. A
 * concrete subclass maps the layout's views and hands them to the protected constructor, which
 * stores each in a public final field.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.RiserUserIcon;

public abstract class CheckableUserBinding extends ViewDataBinding {

  public final MaterialCheckBox checkBox;

  public final MaterialTextView nameText;

  public final RiserUserIcon userIcon;

  protected CheckableUserBinding(Object component, View root, int localFieldCount,
      MaterialCheckBox checkBox, MaterialTextView nameText, RiserUserIcon userIcon) {
    super(component, root, localFieldCount);
    this.checkBox = checkBox;
    this.nameText = nameText;
    this.userIcon = userIcon;
  }
}
