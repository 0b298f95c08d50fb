/*
 * Edits the current user's first name, last name and email. The constructor takes the online
 * repository and the user id from AppContainer. onCreate opens the Realm, builds a UserDataSource
 * over both sources and asks it to load the user, whose callback stores the user and fills the
 * fields. saveChanges checks the three fields and sends them through updateUser. On success the
 * email goes to the settings, the returned user is saved locally and the screen closes, while
 * failures are logged or reported. onDestroy releases the Realm and the repository.
 */
package com.ixrivik.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixrivik.R;
import com.ixrivik.riserkit.model.mapping.User;

import io.realm.Realm;

import app.AppContainer;

import java.util.HashMap;

import datasources.OnlineDataSource;
import datasources.RealmDataSource;
import datasources.UserDataSource;

import extensions.ActivityExtensions;

import kd.a0_2;
import kd.l_2;
import kd.m_2;
import kd.q_2;

import logging.Logger2;

import pe.h_2;

import qd.i_2;

import sd.g_2;

import views.ViewIds;

import yc.u_2;

public final class ChangeProfilInfoActivity extends AppCompatActivity {

    /**
     * Property descriptor used as the key for every get and set on realmDelegate; entry 0 is its
     * only element.
     */
    static final i_2[] realmProperties = new i_2[]{
            a0_2.e(new q_2(ChangeProfilInfoActivity.class, "realm", "getRealm()Lio/realm/Realm;", 0))
    };
    public static final Companion Companion = new Companion(null);
    /**
     * Holds this screen's Realm; setRealm fills it in initDataSources, so reads through getRealm
     * must come after that call.
     */
    private final md.c_2 realmDelegate = md.a_2.a.a();

    public RealmDataSource localDataSource;
    public UserDataSource userDataSource;
    private final OnlineDataSource repository;
    /**
     * -1 marks a missing user id, so a stored id of -1 would also be treated as missing.
     */
    private final long userId;
    /**
     * Stays null until the load callback delivers a user; saveChanges does nothing while it is
     * null, including after a failed load.
     */
    private User user;

    public ChangeProfilInfoActivity() {
        AppContainer.Companion container = AppContainer.Companion;
        this.repository = container.getInstance().getOnlineDataSource();

        Long currentUserId = container.getInstance().getUserId();
        this.userId = currentUserId == null ? -1L : currentUserId.longValue();
    }

    public final void initDataSources() {
        // localDataSource and userDataSource both wrap this one Realm instance, the same one
        // onDestroy closes.
        setRealm(AppContainer.openRealmDefault(AppContainer.Companion.getInstance(), null, 1, null));

        this.localDataSource = new RealmDataSource(getRealm());
        this.userDataSource = new UserDataSource(repository, localDataSource);
    }

    public final void setUser(User user) {
        this.user = user;
    }

    public final void populateFields() {
        User user = this.user;
        if (user != null) {
            ((EditText) findViewCached(ViewIds.firstname)).setText(user.getFirstname());
            ((EditText) findViewCached(ViewIds.lastname)).setText(user.getLastname());
            ((EditText) findViewCached(ViewIds.email)).setText(AppContainer.Companion.getInstance().getSettings().getEmail());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtensions.setupActivityDefault(this, null, 1, null);
        setContentView(R.layout.activity_change_profile_info);
        ActivityExtensions.setupToolbar(this, (Toolbar) findViewCached(ViewIds.toolbar), true);
        // Runs before the user-id check so the Realm is set when onDestroy closes it, even when
        // the screen finishes straight away.
        initDataSources();

        // With no user id there is nothing to load, so the activity closes without calling the
        // data source.
        if (this.userId == -1) {
            finish();
            return;
        }

        UserDataSource dataSource = this.userDataSource;
        if (dataSource == null) {
            l_2.r("userDataSource");
        }
        // Mask 8 leaves the last boolean argument at its default value.
        UserDataSource.loadUserDefault(dataSource, this.userId, new UserLoadedCallback(), new LoadErrorCallback(), false, 8, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the repository taken in the constructor and the Realm opened in
        // initDataSources.
        repository.destroy();
        getRealm().close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        l_2.f(item, "item");
        // The toolbar's home item acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Checks first name, last name and email in that order and stops at the first that fails,
     * putting the error text on that field and moving focus there. Only when all three pass are
     * they sent with userId to updateUser. For example, if both the first name and the email fail,
     * only the first name is flagged.
     */
    public final void saveChanges(final View v) {
        l_2.f(v, "v");
        // Without a loaded user the tap is ignored.
        if (this.user == null)
            return;

        String firstname = ((EditText) findViewCached(ViewIds.firstname)).getText().toString();
        if (firstname == null || g_2.p(firstname)) {
            EditText co = (EditText) findViewCached(ViewIds.firstname);
            l_2.e(co, "firstname");
            co.setError(getString(R.string.Enter_your_name_in_order_to_make_it_possible_for_your_friends_to_find_you___));
            ((EditText) findViewCached(ViewIds.firstname)).requestFocus();
            return;
        }
        String lastname = ((EditText) findViewCached(ViewIds.lastname)).getText().toString();
        if (lastname == null || g_2.p(lastname)) {
            EditText editText = (EditText) findViewCached(ViewIds.lastname);
            l_2.e(editText, "lastname");
            // Same message as for the first name.
            editText.setError(getString(R.string.Enter_your_name_in_order_to_make_it_possible_for_your_friends_to_find_you___));
            ((EditText) findViewCached(ViewIds.lastname)).requestFocus();
            return;
        }
        EditText editText3 = (EditText) findViewCached(ViewIds.email);
        l_2.e(editText3, "email");
        final String email = editText3.getText().toString();
        // Uses IntroActivity's email validator, so both screens accept the same addresses.
        if (!IntroActivity.Companion.isValidEmail(email)) {
            EditText editText5 = (EditText) findViewCached(ViewIds.email);
            l_2.e(editText5, "email");
            editText5.setError(getString(R.string.Please_enter_a_valid_email_address));
            ((EditText) findViewCached(ViewIds.email)).requestFocus();
            return;
        }
        UserDataSource dataSource = this.userDataSource;
        if (dataSource == null) {
            l_2.r("userDataSource");
        }
        // The email is handed to SaveSuccessCallback because it is written to the settings only
        // after updateUser reports success.
        dataSource.updateUser(this.userId, lastname, firstname, email, new SaveSuccessCallback(email), new SaveErrorCallback());
    }

    private final Realm getRealm() {
        return (Realm) realmDelegate.b(this, realmProperties[0]);
    }

    private final void setRealm(Realm realm) {
        realmDelegate.a(this, realmProperties[0], realm);
    }

    /**
     * Creates the cache on first use, then finds each id once. A null result is stored, but a null
     * hit falls through to findViewById again, so a missing view is looked up on every call.
     */
    public View findViewCached(int _id) {
        if (viewCache == null)
            viewCache = new HashMap();

        View view = (View) viewCache.get(_id);
        if (view == null) {
            view = findViewById(_id);
            viewCache.put(_id, view);
        }
        return view;
    }

    private HashMap viewCache;

    /**
     * start launches this screen from any Context; the marker constructor only delegates to the
     * private one and is the one the static field uses.
     */
    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context) {
            l_2.f(context, "context");
            Intent intent = new Intent(context, ChangeProfilInfoActivity.class);
            // Needed when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        public Companion(kd.g_2 marker) {
            this();
        }
    }

    final class LoadErrorCallback extends m_2 implements jd.l_2 {
        /**
         * A load failure only logs and shows a toast; the fields stay empty and user stays null,
         * so saveChanges ignores taps afterwards.
         */
        public final void handle(Error error) {
            l_2.f(error, "it");
            Logger2.error("ChangeProfilInfoActivity => " + error.getLocalizedMessage());
            Toast toast = Toast.makeText(ChangeProfilInfoActivity.this, R.string.Unexpected_Error, Toast.LENGTH_SHORT);
            toast.show();
        }

        @Override
        public Object l(Object obj) {
            handle((Error) obj);
            return u_2.a;
        }

        LoadErrorCallback() {
            super(1);
        }
    }

    final class UserLoadedCallback extends m_2 implements jd.l_2 {
        /**
         * populateFields reads this.user, so setUser has to run first.
         */
        public final void handle(User user) {
            l_2.f(user, "it");
            ChangeProfilInfoActivity.this.setUser(user);
            ChangeProfilInfoActivity.this.populateFields();
        }

        @Override
        public Object l(Object obj) {
            handle((User) obj);
            return u_2.a;
        }

        UserLoadedCallback() {
            super(1);
        }
    }

    final class SaveErrorCallback extends m_2 implements jd.l_2 {
        public final void handle(Error error) {
            l_2.f(error, "it");
            Activity activity = ChangeProfilInfoActivity.this;
            // A finishing activity is turned into null so no dialog is built for a closing screen;
            // builder.a() runs only when h_2.b returns a builder.
            if (activity.isFinishing())
                activity = null;
            if (activity != null) {
                pe.d_2<AlertDialog> builder = h_2.b(activity, ChangeProfilInfoActivity.this.getString(R.string.Update_failed), ChangeProfilInfoActivity.this.getString(R.string.Error), new ErrorDialogCallback());
                if (builder != null) {
                    builder.a();
                }
            }
        }

        @Override
        public Object l(Object obj) {
            handle((Error) obj);
            return u_2.a;
        }

        SaveErrorCallback() {
            super(1);
        }

        final class ErrorDialogCallback extends m_2 implements jd.l_2 {
            public final void handle(pe.d_2<? extends DialogInterface> builder) {
                l_2.f(builder, "$receiver");
                String string = ChangeProfilInfoActivity.this.getString(R.string.Ok);
                l_2.e(string, "getString(R.string.Ok)");
                // The Ok label is paired with IgnoreDialogCallback, whose handler does nothing
                // beyond a null check.
                builder.e(string, IgnoreDialogCallback.INSTANCE);
            }

            @Override
            public Object l(Object obj) {
                handle((pe.d_2) obj);
                return u_2.a;
            }

            ErrorDialogCallback() {
                super(1);
            }
        }
    }

    final class SaveSuccessCallback extends m_2 implements jd.l_2 {
        private final String email;

        /**
         * Writes the settings email first, then saves the user to Realm with a log-only success
         * handler and a silent error handler, then finishes; finish runs whatever the outcome of
         * the local save.
         */
        public final void handle(User user) {
            l_2.f(user, "it");
            Logger2.debug("Save user change online success");
            AppContainer.Companion.getInstance().getSettings().setEmail(email);
            RealmDataSource.Users.save(user, LocalSaveSuccessCallback.INSTANCE, IgnoreErrorCallback.INSTANCE);
            ChangeProfilInfoActivity.this.finish();
        }

        @Override
        public Object l(Object obj) {
            handle((User) obj);
            return u_2.a;
        }

        SaveSuccessCallback(String email) {
            super(1);
            this.email = email;
        }
    }
}
