/*
 * Shows the pack-ride intro over a blurred background by filling the shared blur layout: the icon,
 * the header, the info text with the configured member limit, and a single register button that
 * closes the screen. Launcher decides whether to show it. showIntroIfNeeded checks a
 * SharedPreferences flag and, if unset, shows a blur with IntroAcceptedAction, which opens this
 * activity and then sets the flag. Because the flag is written only when that action runs, the
 * prompt returns on later checks until it is accepted.
 */
package com.ixrivik.ui.quanomex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ixrivik.R;
import com.ixrivik.util.BlurUtils;
import com.ixrivik.util.DimenUtils;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

import pe.s_2;

import sd.g_2;

import viewids.ViewIds;

import app.AppContainer;

public final class QuanomexIntroActivity extends AppCompatActivity {
    public static final Launcher launcher = new Launcher(null);
    private HashMap viewCache;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_blur);

        // The blur result is passed to IntroResultCallback.instance, which discards it.
        BlurUtils.instance.loadBlur(this, (ImageView) findCachedViewById(ViewIds.blurBg), IntroResultCallback.instance);

        ImageView imageView = (ImageView) findCachedViewById(ViewIds.conversionIcon);

        imageView.setVisibility(View.VISIBLE);
        ((ImageView) findCachedViewById(ViewIds.conversionIcon)).setImageResource(R.drawable.ic_pack_ride_white_bg);
        ImageView imageView2 = (ImageView) findCachedViewById(ViewIds.conversionIcon);

        // The icon is sized to 100 dp in both height and width, assuming the layout gives it
        // LayoutParams.
        imageView2.getLayoutParams().height = DimenUtils.dp(100);
        ImageView imageView3 = (ImageView) findCachedViewById(ViewIds.conversionIcon);

        imageView3.getLayoutParams().width = DimenUtils.dp(100);

        TextView textView = (TextView) findCachedViewById(ViewIds.conversionHeader);

        String string = getString(R.string.Ride_together_stay_together);

        textView.setText(g_2.j(string));

        TextView textView2 = (TextView) findCachedViewById(ViewIds.conversionHeader);

        textView2.setVisibility(View.VISIBLE);

        TextView textView3 = (TextView) findCachedViewById(ViewIds.conversionHeader);

        textView3.setGravity(Gravity.CENTER);

        TextView textView4 = (TextView) findCachedViewById(ViewIds.conversionInfo);

        // The configured member limit is the format argument of the info string.
        String string2 = getString(R.string.Easily_start_a_Pack_Ride_with_friends, Integer.valueOf(AppContainer.Companion.getInstance().getConfig().getQuanoMexMaxMembers()));

        textView4.setText(string2);

        TextView textView5 = (TextView) findCachedViewById(ViewIds.conversionInfo);

        textView5.setVisibility(View.VISIBLE);

        TextView textView6 = (TextView) findCachedViewById(ViewIds.conversionInfo2);

        String str = "";

        textView6.setText(str);

        TextView textView7 = (TextView) findCachedViewById(ViewIds.conversionCancel);

        // The cancel view is removed from layout, so only the register button is offered.
        textView7.setVisibility(View.GONE);

        Button button = (Button) findCachedViewById(ViewIds.conversionRegister);

        String string3 = getString(R.string.OK_let_s_go);

        button.setText(string3);
        Button button2 = (Button) findCachedViewById(ViewIds.conversionRegister);

        // The button and the grey_dark colour are passed to s_2.d.
        s_2.d(button2, ContextCompat.getColor(this, R.color.grey_dark));

        ((Button) findCachedViewById(ViewIds.conversionRegister)).setPaddingRelative(DimenUtils.dp(8), 0, DimenUtils.dp(8), 0);
    }

    /**
     * register and showIntroView both just finish this activity; the seen flag is written by
     * IntroAcceptedAction, not here.
     */
    public final void register(View v) {

        showIntroView(v);
    }

    public final void showIntroView(View v) {

        finish();
    }

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private final Intent buildIntent(Context context) {
            Intent intent = new Intent(context, QuanomexIntroActivity.class);
            // Needed because createIntent may be given any Context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }

        private final boolean hasSeenIntro(Context context) {

            // Defaults to false, so on a fresh install or with cleared preferences the intro
            // counts as unseen.
            return context.getSharedPreferences("com.ixrivik.util.LOGIN", 0).getBoolean("com.ixrivik.util.LOGIN.HAS_SEEN_QUANOMEX_INTRO", false);
        }

        private final void setIntroSeen(Context context) {

            SharedPreferences.Editor edit = context.getSharedPreferences("com.ixrivik.util.LOGIN", 0).edit();

            SharedPreferences.Editor putBoolean = edit.putBoolean("com.ixrivik.util.LOGIN.HAS_SEEN_QUANOMEX_INTRO", true);

            // apply writes asynchronously, so an immediate hasSeenIntro on the same preferences
            // already sees true in memory.
            putBoolean.apply();
        }

        /**
         * Returns false without showing anything once the flag is set; otherwise it shows the blur
         * and returns true.
         */
        public final boolean showIntroIfNeeded(Activity context) {

            if (hasSeenIntro(context)) {
                return false;
            }
            BlurUtils.Companion blurUtils = BlurUtils.instance;

            blurUtils.showBlur(context, new IntroAcceptedAction(context));
            return true;
        }

        /**
         * Static bridge letting IntroAcceptedAction reach the private setIntroSeen.
         */
        public static void markIntroSeen(Launcher launcher, Context context) {

            launcher.setIntroSeen(context);
        }

        /**
         * Static bridge to the private buildIntent, used by IntroAcceptedAction.
         */
        public static Intent createIntent(Launcher launcher, Context context) {

            return launcher.buildIntent(context);
        }
    }

    /**
     * Caches views by id; a lookup that finds no view is stored as null and retried on the next
     * call.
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
