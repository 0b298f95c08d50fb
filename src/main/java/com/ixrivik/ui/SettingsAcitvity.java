/*
 * Runs the settings screen: onCreate first builds the Realm-backed data sources, then binds the
 * layout to a TrackingManager that is created on first use from those sources. That order is
 * required, because the lazy TrackingManager reads the user data source and contact manager when
 * it is first built. Start, resume and destroy events go on to the TrackingManager, and touches on
 * the gesture text view go to its gesture detector. onDestroy closes the Realm opened in
 * setupDataSources, and Launcher starts the screen from any Context.
 */
package com.ixrivik.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.ixrivik.R;
import com.ixrivik.riserkit.usertracking.Screen;
import com.ixrivik.util.ScreenLifecycleObserver;

import livetracking.LiveTrackingDefaultContactManager;

import io.realm.Realm;

import app.AppContainer;

import java.util.HashMap;

import datasource.OnlineDataSource;
import datasource.RealmDataSource;
import datasource.UserDataSource;

import common.ActivityUtils;
import common.AudioSettingsDialog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import tracking.TrackingManager;

import viewids.ViewIds;

import app.binding.SettingsBinding2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SettingsAcitvity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Holds one entry, the metadata of the "realm" property, which getRealm and setRealm pass to
     * the delegate.
     */
    static final KProperty[] delegatedProperties;
    public static final Launcher launcher;
    public LiveTrackingDefaultContactManager liveTrackingDefaultContactManager;
    /**
     * Created on the first findCachedViewById call, so it is null until a view is looked up.
     */
    private HashMap viewCache;
    /**
     * Stores the Realm behind getRealm and setRealm; the notNull delegate throws
     * IllegalStateException if the value is read before setRealm has run.
     */
    private final ReadWriteProperty<Object, Realm> ioDispatcher = Delegates.INSTANCE.notNull();
    /**
     * Taken from the AppContainer singleton when the activity is constructed, before onCreate.
     */
    private final OnlineDataSource realmProvider = AppContainer.Companion.getInstance().getOnlineDataSource();
    public RealmDataSource realmDataSource;
    public UserDataSource userDataSource;
    /**
     * Built on the first getTrackingManager call from the current userDataSource and contact
     * manager, so that call must come after setupDataSources or both arguments are null.
     */
    private final Lazy<TrackingManager> trackingManager = LazyKt.lazy(new Function0<TrackingManager>() {
        @Override
        public final TrackingManager invoke() {
            return new TrackingManager(SettingsAcitvity.this, SettingsAcitvity.this.getUserDataSource(), SettingsAcitvity.this.getLiveTrackingDefaultContactManager());
        }
    });

    static {
        // Metadata of the delegated "realm" property, passed to its delegate
        KProperty[] kPropertyArr = new KProperty[1];
        kPropertyArr[0] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(SettingsAcitvity.class, "realm", "getRealm()Lio/realm/Realm;", 0));
        delegatedProperties = kPropertyArr;
        // The marker argument is ignored; this constructor only delegates to the private one.
        launcher = new Launcher(null);
    }

    /**
     * Stays null until setupDataSources assigns the field.
     */
    public final LiveTrackingDefaultContactManager getLiveTrackingDefaultContactManager() {
        LiveTrackingDefaultContactManager liveTrackingDefaultContactManager2 = this.liveTrackingDefaultContactManager;

        return liveTrackingDefaultContactManager2;
    }

    public final UserDataSource getUserDataSource() {
        UserDataSource userDataSource2 = this.userDataSource;

        return userDataSource2;
    }

    /**
     * Steps run in dependency order: the Realm is stored first, the RealmDataSource wraps it, and
     * the UserDataSource and contact manager both take that same RealmDataSource.
     */
    public final void setupDataSources() {
        setRealm(AppContainer.getRealm$default(AppContainer.Companion.getInstance(), null, 1, null));
        this.realmDataSource = new RealmDataSource(getRealm());
        this.userDataSource = new UserDataSource(this.realmProvider, this.realmDataSource);

        RealmDataSource realmDataSource2 = this.realmDataSource;

        this.liveTrackingDefaultContactManager = new LiveTrackingDefaultContactManager(realmDataSource2);

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityUtils.applyWindow$default(this, null, 1, null);
        // Must precede the binding below, because setViewModel triggers creation of the lazy
        // TrackingManager, which needs these sources.
        setupDataSources();
        SettingsBinding2 binding = (SettingsBinding2) DataBindingUtil.setContentView(this, R.layout.activity_settings);

        // The first getTrackingManager call in the lifecycle, so the TrackingManager is created
        // here.
        binding.setViewModel(getTrackingManager());
        ((TextView) findCachedViewById(ViewIds.gestureTextView)).setOnTouchListener(this);
        ActivityUtils.setupToolbar(this, (Toolbar) findCachedViewById(ViewIds.toolbar), true);
        Screen.Type type = Screen.Type.Settings;


        Lifecycle lifecycle = getLifecycle();

        // The observer is not stored; it gets the Settings screen descriptor and this activity's
        // lifecycle.
        new ScreenLifecycleObserver(new Screen.DefaultScreen(type), lifecycle);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((TextView) findCachedViewById(ViewIds.gestureTextView)).setOnTouchListener(null);
        // Runs before the Realm is closed, while the data sources the manager was given still use
        // an open Realm.
        getTrackingManager().onDestroy();
        getRealm().close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any other item id goes to the superclass; only this id is handled here, by acting as a
        // back press.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getTrackingManager().onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getTrackingManager().onStart();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Returns the detector's result, so the touch is consumed only when the detector reports
        // it handled the event.
        return getTrackingManager().getGestureDetector().onTouchEvent(event);
    }

    public final void openNavigationAudioSettings(View v) {

        new AudioSettingsDialog().show(this);
    }

    /**
     * Reads through the notNull delegate, so calling this before setupDataSources throws.
     */
    private final Realm getRealm() {
        return (Realm) this.ioDispatcher.getValue(this, delegatedProperties[0]);
    }

    private final void setRealm(Realm realm) {
        this.ioDispatcher.setValue(this, delegatedProperties[0], realm);
    }

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Adds FLAG_ACTIVITY_NEW_TASK, so the Context passed in need not be an Activity.
         */
        public final void launch(Context context) {

            Intent intent = new Intent(context, SettingsAcitvity.class);
            // So launch works from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Caches lookups by id in viewCache; a null from findViewById is stored but reads back as a
     * miss, so a missing view is searched for again on every call.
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

    public final void editProfile(View v) {

        ChangeProfilInfoActivity.Companion.launch(this);
    }

    public final void changePassword(View v) {

        ChangePasswordActivity.Companion.launch(this);
    }

    /**
     * Returns the same instance on every call after the first.
     */
    public final TrackingManager getTrackingManager() {
        return (TrackingManager) this.trackingManager.getValue();
    }
}
