/*
 * Keeps seven lambda fields, each built once by m_2.b from a fixed integer key, the flag false and
 * an anonymous function taking a composer q_2 and a changed bit set; three of them also take a
 * leading scope or data value. Every body runs in the same order: composer.n is asked, from the
 * changed bits, whether to draw; if it returns true, c0_2.q and c0_2.p bracket the drawing
 * whenever c0_2.m() is true, and otherwise only composer.K() runs. Each key also appears in its
 * lambda's trace string.
 */
package app.routeplanner

import com.ixrivik.R

import d1.b_2

import d2.o_2

import f1.g_2
import f1.s_2
import f1.t_2
import f1.u_2

import g0.e2_2
import g0.t2_2
import g0.w2_2

import j1.ba_2
import j1.h4_2
import j1.p4_2
import j1.sa_2
import j1.vc_2

import o1.c0_2
import o1.q_2

import w1.m_2

/**
 * Composable lambdas of the route planner screen, created once and shared between compositions.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
internal object RoutePlannerComposableSingletons {
    val supercurvyBadgeIcon: (t2_2, q_2, Int) -> Unit = m_2.b(1563420354, false, fun(badgeScope: t2_2, composer: q_2, changed: Int) {
        // The first argument to composer.n is false only when changed masked with 0x11 equals 16,
        // so changed 16 gives false while 0 or 17 give true; the second argument is the lowest bit
        // of changed.
        if (composer.n((changed and 0x11) != 16, changed and 1)) {
            // c0_2.q runs before the drawing call and c0_2.p after it, each only when c0_2.m()
            // returns true, and q receives the same key that was given to m_2.b.
            if (c0_2.m()) {
                c0_2.q(
                    1563420354, changed, -1,
                    "com.ixrivik.ui.routeplanner.ComposableSingletons\$RoutePlannerActivityKt.lambda\$1563420354.<anonymous> (RoutePlannerActivity.kt:970)"
                )
            }
            // Unlike the other icon lambdas, this one passes the literal text "Supercurvy
            // indicator" and 0L where they pass a theme value.
            h4_2.e(u_2.a(b_2.a_2.a), "Supercurvy indicator", null, 0L, composer, 48, 12)
            if (c0_2.m()) {
                c0_2.p()
            }
        } else {
            composer.K()
        }
    }) as (t2_2, q_2, Int) -> Unit

    val backgroundLocationText: (q_2, Int) -> Unit = m_2.b(-2007032892, false, fun(composer: q_2, changed: Int) {
        // The lambdas without a leading argument mask changed with 3 instead, so changed 2 makes
        // the first argument false while 0, 1 or 3 make it true.
        if (composer.n((changed and 3) != 2, changed and 1)) {
            if (c0_2.m()) {
                c0_2.q(
                    -2007032892, changed, -1,
                    "com.ixrivik.ui.routeplanner.ComposableSingletons\$RoutePlannerActivityKt.lambda\$-2007032892.<anonymous> (RoutePlannerActivity.kt:405)"
                )
            }
            // The text is a string resource looked up through i3.g_2.b with the composer, and the
            // remaining arguments, including the trailing integers, are identical in all three
            // vc_2.o calls.
            vc_2.o(
                i3.g_2.b(
                    R.string.Please_allow_RISER_to_access_your_location_in_the_background_002c_so_that_we_can_track_your_trip_when_you_are_on_the_bike_,
                    composer, 6
                ),
                null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
            )
            if (c0_2.m()) {
                c0_2.p()
            }
        } else {
            composer.K()
        }
    }) as (q_2, Int) -> Unit

    val okButtonText: (t2_2, q_2, Int) -> Unit = m_2.b(954143564, false, fun(buttonScope: t2_2, composer: q_2, changed: Int) {
        if (composer.n((changed and 0x11) != 16, changed and 1)) {
            if (c0_2.m()) {
                c0_2.q(
                    954143564, changed, -1,
                    "com.ixrivik.ui.routeplanner.ComposableSingletons\$RoutePlannerActivityKt.lambda\$954143564.<anonymous> (RoutePlannerActivity.kt:413)"
                )
            }
            // Same vc_2.o call as the one above, fed with the platform resource
            // android.R.string.ok.
            vc_2.o(
                i3.g_2.b(android.R.string.ok, composer, 6),
                null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142
            )
            if (c0_2.m()) {
                c0_2.p()
            }
        } else {
            composer.K()
        }
    }) as (t2_2, q_2, Int) -> Unit

    val firstTintedIcon: (q_2, Int) -> Unit = m_2.b(-1970697901, false, fun(composer: q_2, changed: Int) {
        if (composer.n((changed and 3) != 2, changed and 1)) {
            if (c0_2.m()) {
                c0_2.q(
                    -1970697901, changed, -1,
                    "com.ixrivik.ui.routeplanner.ComposableSingletons\$RoutePlannerActivityKt.lambda\$-1970697901.<anonymous> (RoutePlannerActivity.kt:461)"
                )
            }
            // firstTintedIcon and secondTintedIcon differ only in s_2.a versus t_2.a; both take
            // their fourth argument from .J() on what p4_2.a.a(composer, p4_2.b) returns.
            h4_2.e(s_2.a(b_2.a.a()), null, null, p4_2.a.a(composer, p4_2.b).J(), composer, 48, 4)
            if (c0_2.m()) {
                c0_2.p()
            }
        } else {
            composer.K()
        }
    }) as (q_2, Int) -> Unit

    val secondTintedIcon: (q_2, Int) -> Unit = m_2.b(-989648850, false, fun(composer: q_2, changed: Int) {
        if (composer.n((changed and 3) != 2, changed and 1)) {
            if (c0_2.m()) {
                c0_2.q(
                    -989648850, changed, -1,
                    "com.ixrivik.ui.routeplanner.ComposableSingletons\$RoutePlannerActivityKt.lambda\$-989648850.<anonymous> (RoutePlannerActivity.kt:478)"
                )
            }
            h4_2.e(t_2.a(b_2.a.a()), null, null, p4_2.a.a(composer, p4_2.b).J(), composer, 48, 4)
            if (c0_2.m()) {
                c0_2.p()
            }
        } else {
            composer.K()
        }
    }) as (q_2, Int) -> Unit

    val errorSnackbar: (ba_2, q_2, Int) -> Unit = m_2.b(1755274537, false, fun(data: ba_2, composer: q_2, changed: Int) {
        var dirty = changed
        // When changed has neither bit of mask 6 set, composer.U(data) fills them in: 4 if it
        // returns true, 2 otherwise.
        if ((dirty and 6) == 0) {
            dirty = dirty or (if (composer.U(data)) 4 else 2)
        }
        // With mask 0x13 compared to 18: changed 0 with U false gives dirty 2 and true; changed 16
        // with U false gives 18 and false, so only composer.K() runs; changed 16 with U true gives
        // 20, masked to 16, and true.
        if (composer.n((dirty and 0x13) != 18, dirty and 1)) {
            if (c0_2.m()) {
                c0_2.q(
                    1755274537, dirty, -1,
                    "com.ixrivik.ui.routeplanner.ComposableSingletons\$RoutePlannerActivityKt.lambda\$1755274537.<anonymous> (RoutePlannerActivity.kt:420)"
                )
            }
            // The modifier and the theme value are obtained anew on each pass through this branch,
            // and the theme value is fetched twice, once for .t() and once for .z().
            val modifier = e2_2.n(o_2.a_5, b4.i_2.r(12))
            val theme = p4_2.a
            val themeFlags = p4_2.b
            // The nested lambda passed to sa_2.i reads data.a().message from the outer argument
            // and is built through m_2.d with key 475354820 and the flag true; it uses the same
            // mask-3 check and c0_2 bracketing.
            sa_2.i(
                modifier, null, null, false, null, theme.a(composer, themeFlags).t(), theme.a(composer, themeFlags).z(), 0L, 0L,
                m_2.d(475354820, true, fun(innerComposer: q_2, innerChanged: Int) {
                    if (innerComposer.n((innerChanged and 3) != 2, innerChanged and 1)) {
                        if (c0_2.m()) {
                            c0_2.q(
                                475354820, innerChanged, -1,
                                "com.ixrivik.ui.routeplanner.ComposableSingletons\$RoutePlannerActivityKt.lambda\$1755274537.<anonymous>.<anonymous> (RoutePlannerActivity.kt:424)"
                            )
                        }
                        vc_2.o(
                            data.a().message,
                            null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, innerComposer, 0, 0, 262142
                        )
                        if (c0_2.m()) {
                            c0_2.p()
                        }
                    } else {
                        innerComposer.K()
                    }
                }, composer, 54) as (q_2, Int) -> Unit,
                composer, 805306374, 414
            )
            if (c0_2.m()) {
                c0_2.p()
            }
        } else {
            composer.K()
        }
    }) as (ba_2, q_2, Int) -> Unit

    val fullWidthIcon: (q_2, Int) -> Unit = m_2.b(213303859, false, fun(composer: q_2, changed: Int) {
        if (composer.n((changed and 3) != 2, changed and 1)) {
            if (c0_2.m()) {
                c0_2.q(
                    213303859, changed, -1,
                    "com.ixrivik.ui.routeplanner.ComposableSingletons\$RoutePlannerActivityKt.lambda\$213303859.<anonymous> (RoutePlannerActivity.kt:1107)"
                )
            }
            // Combines a value with b4.i_2.r(12) through e2_2.n, as errorSnackbar does, but first
            // passes o_2.a_5 through w2_2.f with 0.0f and 1.
            h4_2.e(g_2.a(b_2.a.a()), null, e2_2.n(w2_2.f(o_2.a_5, 0.0f, 1, null), b4.i_2.r(12)), 0L, composer, 432, 8)
            if (c0_2.m()) {
                c0_2.p()
            }
        } else {
            composer.K()
        }
    }) as (q_2, Int) -> Unit
}
