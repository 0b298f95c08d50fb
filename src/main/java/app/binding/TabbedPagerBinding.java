/*
 * Exposes the widgets of a tabbed screen as public final fields: app bar, progress bar, toolbar,
 * button, tab container, TabLayout, status text, a ViewPager2 and a title. The protected
 * constructor stores them once from views a subclass has found.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class TabbedPagerBinding extends ViewDataBinding {
    public final AppBarLayout appBar;

    public final ProgressBar progressBar;

    public final Toolbar toolbar;

    public final MaterialButton button;

    public final LinearLayoutCompat tabContainer;

    public final TabLayout tabLayout;

    public final TextView statusText;

    public final ViewPager2 viewPager;

    public final MaterialTextView titleText;

    /**
     * statusText is a plain TextView and titleText is a MaterialTextView, which extends TextView;
     * a title view could therefore be passed as statusText without a compile error, but not the
     * reverse.
     */
    protected TabbedPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBar, ProgressBar progressBar, Toolbar toolbar, MaterialButton button,
            LinearLayoutCompat tabContainer, TabLayout tabLayout, TextView statusText,
            ViewPager2 viewPager, MaterialTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.button = button;
        this.tabContainer = tabContainer;
        this.tabLayout = tabLayout;
        this.statusText = statusText;
        this.viewPager = viewPager;
        this.titleText = titleText;
    }
}
