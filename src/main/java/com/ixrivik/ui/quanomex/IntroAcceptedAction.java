/*
 * A no-argument callback that opens QuanomexIntroActivity from the held activity and then stores
 * the flag that the intro has been seen. showIntroIfNeeded hands it to BlurUtils.showBlur, so the
 * flag is set only when this callback runs.
 */
package com.ixrivik.ui.quanomex;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class IntroAcceptedAction extends Lambda implements Function0 {
    final Activity activity;

    IntroAcceptedAction(Activity activity2) {
        super(0);
        this.activity = activity2;
    }

    /**
     * The activity is started before the flag is written, so if startActivity throws, the intro is
     * not marked seen.
     */
    public final void launchAndMarkSeen() {
        Activity activity2 = this.activity;
        QuanomexIntroActivity.Launcher launcher = QuanomexIntroActivity.launcher;

        activity2.startActivity(QuanomexIntroActivity.Launcher.createIntent(launcher, activity2));

        QuanomexIntroActivity.Launcher.markIntroSeen(launcher, this.activity);
    }

    @Override
    public Object invoke() {
        launchAndMarkSeen();
        return Unit.INSTANCE;
    }
}
