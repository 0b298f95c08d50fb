/*
 * Holds the views of the fragment_tools layout for a concrete binding to fill. These are a profile
 * area with an avatar, a name, a type and a user icon, a nested user card binding, a become-pro
 * view, nine ToolsEntry rows with eight further text views, a footer and the scroll view. Static
 * inflate methods create the binding through ViewDataBinding. The constructor passes the binding
 * component, root and local field count to the superclass and stores each reference once, and
 * callers then reach the views through these public final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.BecomeProView;
import com.ixrivik.customeview.RiserUserIcon;
import com.ixrivik.customeview.ToolsEntry;

public abstract class ToolsFragmentBinding extends ViewDataBinding {

  @NonNull
  public final BecomeProView becomePro;

  /**
   * Unlike the other fields, this holds the binding of an included layout rather than a view, so
   * its views are reached through that nested binding.
   */
  @NonNull
  public final CardTextBinding userCard;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final MaterialTextView nameText;

  @NonNull
  public final MaterialTextView typeText;

  @NonNull
  public final ToolsEntry entryOne;

  @NonNull
  public final ToolsEntry entryTwo;

  @NonNull
  public final ToolsEntry entryThree;

  @NonNull
  public final MaterialTextView textOne;

  @NonNull
  public final MaterialTextView textTwo;

  @NonNull
  public final MaterialTextView textThree;

  @NonNull
  public final ToolsEntry entryFour;

  @NonNull
  public final ToolsEntry entryFive;

  @NonNull
  public final ToolsEntry entrySix;

  @NonNull
  public final MaterialTextView textFour;

  @NonNull
  public final MaterialTextView textFive;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ToolsEntry entrySeven;

  @NonNull
  public final ToolsEntry entryEight;

  @NonNull
  public final ToolsEntry entryNine;

  @NonNull
  public final MaterialTextView textSix;

  @NonNull
  public final MaterialTextView textSeven;

  @NonNull
  public final MaterialTextView textEight;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RiserUserIcon userIcon;

  /**
   * The 26 references arrive in one fixed order that a subclass must follow. Many neighbouring
   * parameters share the type ToolsEntry or MaterialTextView, so a swapped argument still compiles
   * but assigns the wrong view to a field.
   */
  protected ToolsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BecomeProView becomePro, CardTextBinding userCard, AppCompatImageView avatar,
      ConstraintLayout profileLayout, MaterialTextView nameText, MaterialTextView typeText,
      ToolsEntry entryOne, ToolsEntry entryTwo, ToolsEntry entryThree, MaterialTextView textOne,
      MaterialTextView textTwo, MaterialTextView textThree, ToolsEntry entryFour,
      ToolsEntry entryFive, ToolsEntry entrySix, MaterialTextView textFour,
      MaterialTextView textFive, ConstraintLayout footerLayout, ToolsEntry entrySeven,
      ToolsEntry entryEight, ToolsEntry entryNine, MaterialTextView textSix,
      MaterialTextView textSeven, MaterialTextView textEight, NestedScrollView scrollView,
      RiserUserIcon userIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.becomePro = becomePro;
    this.userCard = userCard;
    this.avatar = avatar;
    this.profileLayout = profileLayout;
    this.nameText = nameText;
    this.typeText = typeText;
    this.entryOne = entryOne;
    this.entryTwo = entryTwo;
    this.entryThree = entryThree;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.entryFour = entryFour;
    this.entryFive = entryFive;
    this.entrySix = entrySix;
    this.textFour = textFour;
    this.textFive = textFive;
    this.footerLayout = footerLayout;
    this.entrySeven = entrySeven;
    this.entryEight = entryEight;
    this.entryNine = entryNine;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.scrollView = scrollView;
    this.userIcon = userIcon;
  }

  /**
   * A convenience form that supplies DataBindingUtil's default component, so callers need not pass
   * one.
   */
  @NonNull
  public static ToolsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.fragment_tools via inflateInternal, which builds the binding for that
   * layout. attachToRoot decides whether the new view is added to root or only takes its layout
   * parameters.
   */
  @NonNull
  @Deprecated
  public static ToolsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tools, root, attachToRoot, component);
  }
}
