/*
 * Shows a web page in a WebFragment placed in the activity's container, with the toolbar titled
 * from the Entry page's title resource. The starting page string comes from the
 * "KEY_PAGE_TO_START" intent extra, read once and on first use. The system back press and the
 * toolbar item both go to onBackPressed, which hands the event to every WebFragment instead of
 * finishing the activity.
 */
package com.ixrivik.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixrivik.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import common.ActivityUtils;
import common.WebFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import viewids.ViewIds;

public final class WebActivity extends AppCompatActivity {
    /**
     * Has no members, so it only provides a static holder.
     */
    public static final Companion companion = new Companion(null);
    private HashMap viewCache;
    /**
     * Read once on first access; it is null when the extra is absent, and that null goes on to
     * WebFragment.newInstance.
     */
    private final Lazy<String> pageToStart = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {

            return getIntent().getStringExtra("KEY_PAGE_TO_START");
        }
    });

    private final void setupToolbar(WebFragment.WebPage webPage) {
        ActivityUtils.setupToolbar(this, (Toolbar) findCachedViewById(ViewIds.toolbar), true);
        ActionBar supportActionBar = getSupportActionBar();
        // The title is set only when the toolbar has been installed as the support action bar.
        if (supportActionBar != null) {
            supportActionBar.setTitle(getString(webPage.getTitleRes()));
        }
    }

    private final String getPageToStart() {
        return (String) this.pageToStart.getValue();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so if no WebFragment is attached, back does nothing
        // and the activity stays open.
        FragmentManager supportFragmentManager = getSupportFragmentManager();

        List<Fragment> fragments = supportFragmentManager.getFragments();

        Iterator it = CollectionsKt.filterIsInstance(fragments, WebFragment.class).iterator();
        while (it.hasNext()) {
            WebFragment webFragment = (WebFragment) it.next();
            webFragment.handleBackPress();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityUtils.applyWindow$default(this, null, 1, null);
        setContentView((int) R.layout.activity_web);
        WebFragment.WebPage.Entry entry = WebFragment.WebPage.Entry.INSTANCE;
        setupToolbar(entry);
        // The fragment is added under the tag "webfragment" with the Entry page and the start page
        // read from the intent.
        ActivityUtils.replaceFragment$default(this, R.id.container, WebFragment.Companion.newInstance(entry, getPageToStart()), "webfragment", true, false, 16, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the one handled id becomes a back press, which is then routed to the WebFragments.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Same id-keyed cache as in the other activities; a null lookup is stored but searched for
     * again on the next call.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
}
