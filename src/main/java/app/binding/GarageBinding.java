/*
 * Holds typed references to seven views of an inflated layout: an AppBarLayout, a Toolbar with an
 * info text, a user icon, a user name text, a TabLayout and a ViewPager2. The constructor stores
 * each view after ViewDataBinding's own setup. GarageBindingImpl is one subclass that fills these
 * views from mapped slots.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.customeview.RiserUserIcon;

import androidx.databinding.ViewDataBinding;

public abstract class GarageBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 garagePager;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final MaterialTextView toolbarInfo;
    @NonNull
    public final RiserUserIcon userIcon;
    @NonNull
    public final MaterialTextView userName;

    /**
     * The argument order must match the subclass call. toolbarInfo and userName are both
     * MaterialTextView, so swapping them would compile and silently misplace the views.
     */
    protected GarageBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar, TabLayout tabLayout, ViewPager2 garagePager, Toolbar toolbar, MaterialTextView toolbarInfo, RiserUserIcon userIcon, MaterialTextView userName) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.tabLayout = tabLayout;
        this.garagePager = garagePager;
        this.toolbar = toolbar;
        this.toolbarInfo = toolbarInfo;
        this.userIcon = userIcon;
        this.userName = userName;
    }
}
