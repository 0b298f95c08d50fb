/*
 * Runs the pro purchase screen: a pager of intro pages plus buttons for monthly, yearly,
 * half-yearly and one-time six-month plans, labelled from billing product prices. onCreate wires
 * the views and asks the purchase manager to restore purchases. When the manager reports
 * onPurchaseCancelled, products are queried, then past purchases, and populateUi fills in labels
 * and click handlers. A plan click tracks a checkout event and starts the billing flow, whose
 * outcome returns through onPurchased, onError or onPurchaseFailed. updateLoadingViews and
 * updateViewVisibility share one set of visibility rules, driven by the loading state, the pro
 * flag, the purchase-type toggle and whether a yearly plan was bought before.
 */
package com.ixrivik.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.ixrivik.R;
import com.ixrivik.customeview.DiscountView;
import com.ixrivik.customeview.SplittedButton;
import com.ixrivik.customeview.viewpagerindicator.CirclePageIndicator;
import com.ixrivik.riserkit.purchase.PurchaseManager;
import com.ixrivik.riserkit.usertracking.Event;
import com.ixrivik.riserkit.usertracking.Screen;
import com.ixrivik.ui.PromoActivity;
import com.ixrivik.util.ScreenLifecycleObserver;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import repository.PurchaseRepository;

import app.AppContainer;

import billing.BillingPurchaseManager;

import adapter.PurchasePagerAdapter;

import dialog.DialogWrapper;
import dialog.Dialogs;

import text.Regex;
import text.StringsKt;

import core.Lazy;
import core.LazyKt;
import core.Unit;

import runtime.DefaultConstructorMarker;
import runtime.Intrinsics;
import runtime.Lambda;

import functions.Function1;

import model.Product;
import model.Purchase;

import logging.Logger2;

import listener.ClickListenerWrapper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Registered as the purchase manager's callback in onCreate; the static accessors below let the
 * nested callback classes reach its private members.
 */
public final class PurchaseActivity extends AppCompatActivity implements PurchaseManager.PurchaseCallback {
    /**
     * Shared Launcher instance; the marker argument passed to its constructor is null.
     */
    public static final Launcher LAUNCHER = new Launcher(null);
    /**
     * Serves both as this constant and as the shared-preferences file name used by Launcher.
     */
    private static final String LOGIN_ACTION = "com.ixrivik.util.LOGIN";
    /**
     * Preference key for the intro flag: LOGIN_ACTION followed by a fixed suffix, stored in the
     * preferences file named by LOGIN_ACTION.
     */
    private static final String PREF_HAS_SEEN_INTRO = "com.ixrivik.util.LOGIN" + ".HAS_SEEN_PURCHASE_INTRO";
    /**
     * View lookup cache keyed by view id; it is created on the first _$_findCachedViewById call.
     */
    private HashMap _$_findViewCache;
    /**
     * Assigned in onCreate and handed to the view pager as its page source.
     */
    private PurchasePagerAdapter adapter;
    /**
     * True when the loaded purchase list holds a yearly-plan purchase. Set in populateUi and read
     * when choosing the yearly label and the hint's visibility; it stays false until purchases
     * have loaded.
     */
    private boolean hasTriedYearly;
    /**
     * Starting pager page; it stays OVERVIEW until onCreate replaces it with the page whose code
     * came in the intent.
     */
    private PurchasePagerAdapter.Page.Kind screen = PurchasePagerAdapter.Page.Kind.OVERVIEW;
    /**
     * Evaluated once, on the first isProUser call; the cached Boolean is then reused for the
     * activity's lifetime, so later flag changes are not seen here.
     */
    private final Lazy proEnabled = LazyKt.lazy(ProEnabledCheck.INSTANCE);
    /**
     * Built when the activity object is created, so AppContainer.instance must already hold its
     * services by then.
     */
    private final PurchaseRepository repository = new PurchaseRepository(AppContainer.instance.getServices().getRepository());
    /**
     * Billing manager that shares the repository above; its listener is set in onCreate and it is
     * released in onDestroy.
     */
    private final PurchaseManager purchaseManager = new BillingPurchaseManager(AppContainer.instance.getServices().getBillingClient(), this.repository);

    /**
     * Static bridges from the nested callback classes to private members, each forwarding its
     * arguments unchanged. This one runs once products load and chains into the purchase query.
     */
    public static final void onProductsLoaded(PurchaseActivity purchaseActivity, List list) {
        purchaseActivity.queryPurchases(list);
    }

    public static final String getPrefHasSeenIntro() {
        return PREF_HAS_SEEN_INTRO;
    }

    public static final boolean getHasTriedYearly(PurchaseActivity purchaseActivity) {
        return purchaseActivity.hasTriedYearly;
    }

    public static final String getLoginAction() {
        return LOGIN_ACTION;
    }

    public static final Spannable buildSizedSpan(PurchaseActivity purchaseActivity, String str, int i, int i2) {
        return purchaseActivity.buildPriceSpan(str, i, i2);
    }

    public static final Spannable buildBoldSpan(PurchaseActivity purchaseActivity, String str) {
        return purchaseActivity.buildBoldText(str);
    }

    public static final Spannable buildSmallSpan(PurchaseActivity purchaseActivity, String str, int i, int i2) {
        return purchaseActivity.buildSmallPriceSpan(str, i, i2);
    }

    /**
     * Receives products and past purchases together so populateUi can render both.
     */
    public static final void onPricesLoaded(PurchaseActivity purchaseActivity, List list, List list2) {
        purchaseActivity.populateUi(list, list2);
    }

    public static final void onPlanSelected(PurchaseActivity purchaseActivity, Product product) {
        purchaseActivity.startCheckout(product);
    }

    /**
     * Bridge used by the posted UI-thread blocks to enter or leave the loading state.
     */
    public static final void setLoading(PurchaseActivity purchaseActivity, boolean z) {
        purchaseActivity.updateLoadingViews(z);
    }

    public static final void showError(PurchaseActivity purchaseActivity, Exception exc) {
        purchaseActivity.showPurchaseError(exc);
    }

    public static final void refreshVisibility(PurchaseActivity purchaseActivity) {
        purchaseActivity.updateViewVisibility();
    }

    /**
     * Starts the flow by restoring purchases; the product list is loaded later, from
     * onPurchaseCancelled.
     */
    private final void setupManager() {
        Logger2.d("setup manager");
        this.purchaseManager.restorePurchases();
    }

    private final boolean isProUser() {
        return ((Boolean) this.proEnabled.getValue()).booleanValue();
    }

    /**
     * True only for a pro user whose purchase-type toggle has the one-time button checked; for
     * non-pro users the toggle is never read.
     */
    private final boolean isOneTimeSelected() {
        return isProUser() && ((MaterialButtonToggleGroup) _$_findCachedViewById(R.id.pro_purchase_type)).getCheckedButtonId() == R.id.pro_purchase_type_one_time;
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede every view lookup below, since before it findViewById finds nothing.
        setContentView(R.layout.activity_purchase);
        // Set before setupManager so that callbacks triggered by the restore reach this activity.
        this.purchaseManager.setListener(this);
        // A missing KEY_SCREEN extra yields code 0, which is passed to fromCode like any other
        // code.
        this.screen = PurchasePagerAdapter.Page.Kind.LOOKUP.fromCode(getIntent().getIntExtra("KEY_SCREEN", 0));
        String stringExtra = getIntent().getStringExtra("KEY_SOURCE");
        // Sources absent from the intent are reported as "Unknown".
        if (stringExtra == null) {
            stringExtra = "Unknown";
        }
        Intrinsics.checkNotNullExpressionValue(stringExtra, "intent.getStringExtra(KEY_SOURCE) ?: \"Unknown\"");
        // Starts in the loading state: the indicator shows and plan controls stay hidden until
        // populateUi or an error clears it.
        updateLoadingViews(true);
        setupManager();
        // Records the screen opening with the source, the start page's name and a fixed "All"
        // value.
        AppContainer.instance.getServices().getEventTracker().trackEvent(new Event.ShowPurchase(stringExtra, this.screen.getName(), "All"));
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        // The adapter is given the page chosen from the intent.
        this.adapter = new PurchasePagerAdapter(supportFragmentManager, this.screen);
        ViewPager pro_purchase_view_pager = (ViewPager) _$_findCachedViewById(R.id.pro_purchase_view_pager);
        Intrinsics.checkNotNullExpressionValue(pro_purchase_view_pager, "pro_purchase_view_pager");
        PurchasePagerAdapter purchasePagerAdapter = this.adapter;
        // The adapter was assigned just above, so this check does not fire here.
        if (purchasePagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        pro_purchase_view_pager.setAdapter(purchasePagerAdapter);
        ((CirclePageIndicator) _$_findCachedViewById(R.id.pro_purchase_view_pager_indicator)).setViewPager((ViewPager) _$_findCachedViewById(R.id.pro_purchase_view_pager));
        Launcher launcher = LAUNCHER;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        // Opening the screen by any route records the intro as seen in shared preferences.
        Launcher.markIntroSeen(launcher, applicationContext);
        ImageView pro_purchase_close = (ImageView) _$_findCachedViewById(R.id.pro_purchase_close);
        Intrinsics.checkNotNullExpressionValue(pro_purchase_close, "pro_purchase_close");
        // Close button handler; it finishes the activity without waiting for any pending billing
        // work.
        final class CloseClick extends Lambda implements Function1 {
            CloseClick() {
                super(1);
            }

            public final void handle(View it) {
                PurchaseActivity.this.finish();
            }

            @Override
            public Object invoke(Object obj) {
                handle((View) obj);
                return Unit.INSTANCE;
            }
        }
        pro_purchase_close.setOnClickListener(new ClickListenerWrapper(new CloseClick()));
        Picasso.get().load(R.drawable.bg_pro).a().h().into((ImageView) _$_findCachedViewById(R.id.pro_purchase_background));
        ((MaterialButtonToggleGroup) _$_findCachedViewById(R.id.pro_purchase_type)).addOnButtonCheckedListener(new MaterialButtonToggleGroup.OnButtonCheckedListener() {
            // Each toggle change reapplies the visibility rules without touching the loading
            // state.
            @Override
            public final void onButtonChecked(MaterialButtonToggleGroup materialButtonToggleGroup, int i, boolean z) {
                PurchaseActivity.refreshVisibility(PurchaseActivity.this);
            }
        });
        Screen.PurchaseScreen purchaseScreen = new Screen.PurchaseScreen(this.screen.getName());
        Lifecycle lifecycle = getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
        // The observer receives the screen descriptor and the activity lifecycle; no reference to
        // it is kept here.
        new ScreenLifecycleObserver(purchaseScreen, lifecycle);
    }

    /**
     * Fetches past purchases for the given products. Success passes both lists to populateUi and
     * failure shows the error dialog; the products list is captured by the success callback.
     */
    private final void queryPurchases(final List<Product> products) {
        final class PurchasesLoaded extends Lambda implements Function1 {
            PurchasesLoaded() {
                super(1);
            }

            public final void handle(List<Purchase> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                PurchaseActivity.onPricesLoaded(PurchaseActivity.this, products, it);
            }

            @Override
            public Object invoke(Object obj) {
                handle((List) obj);
                return Unit.INSTANCE;
            }
        }
        final class PurchasesFailed extends Lambda implements Function1 {
            PurchasesFailed() {
                super(1);
            }

            public final void handle(Exception exception) {
                Intrinsics.checkNotNullParameter(exception, "exception");
                PurchaseActivity.showError(PurchaseActivity.this, exception);
            }

            @Override
            public Object invoke(Object obj) {
                handle((Exception) obj);
                return Unit.INSTANCE;
            }
        }
        this.purchaseManager.queryPurchases(new PurchasesLoaded(), new PurchasesFailed());
    }

    /**
     * Used for two-line labels, with i the newline index and i2 the length: the first line is bold
     * and the newline plus the second line are drawn at 80% size. Flag 33 is
     * SPAN_EXCLUSIVE_EXCLUSIVE and style 1 is bold. Example: for "$4.00 per month\n$47.99 per
     * year", i is 15, so the monthly line is bold.
     */
    private final Spannable buildPriceSpan(String str, int i, int i2) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new RelativeSizeSpan(0.8f), i, i2, 33);
        spannableString.setSpan(new StyleSpan(1), 0, i, 33);
        return spannableString;
    }

    /**
     * Bolds the whole string; an empty string gets a zero-length span.
     */
    private final Spannable buildBoldText(String str) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new StyleSpan(1), 0, str.length(), 33);
        return spannableString;
    }

    /**
     * Reverse of buildPriceSpan: i..i2 shrinks to 70% and everything from i2 to the end is bold.
     * It is called with i=0 and i2 at the newline, so for text such as "Try 14 days\nYearly"
     * (i2=11) the trial line is small and the newline plus "Yearly" is bold.
     */
    private final Spannable buildSmallPriceSpan(String str, int i, int i2) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new RelativeSizeSpan(0.7f), i, i2, 33);
        spannableString.setSpan(new StyleSpan(1), i2, str.length(), 33);
        return spannableString;
    }

    /**
     * Needs all four plans. If any is missing, it reports a failure and returns before any label
     * or click handler is set. Each lookup takes the first product whose id matches the plan's
     * SKU, so later duplicates are ignored, and an empty list fails at the monthly check.
     */
    private final void populateUi(List<Product> products, List<Purchase> purchases) {
        Logger2.d("initUI " + products.size());
        Iterator<Product> it = products.iterator();
        while (it.hasNext()) {
            Logger2.d(it.next().toString());
        }
        // A previous yearly purchase anywhere in the list turns off the free-trial wording and the
        // hint.
        Purchase yearlyPurchase = null;
        for (Purchase candidate : purchases) {
            if (Intrinsics.areEqual(candidate.getProductId(), BillingPurchaseManager.Plans.ProductId.PRO_YEARLY.getSku())) {
                yearlyPurchase = candidate;
                break;
            }
        }
        // Only presence matters; the matched purchase itself is not used further.
        this.hasTriedYearly = yearlyPurchase != null;
        Logger2.d("hasTryedYearly " + this.hasTriedYearly);
        Product monthly = null;
        for (Product candidate : products) {
            if (Intrinsics.areEqual(candidate.getProductId(), BillingPurchaseManager.Plans.ProductId.PRO_MONTLY.getSku())) {
                monthly = candidate;
                break;
            }
        }
        final Product product = monthly;
        // reportFailure asks the manager to connect again and shows the error dialog.
        if (product == null) {
            Logger2.w("Monthly pro subscription missing");
            reportFailure();
            return;
        }
        Product yearly = null;
        for (Product candidate : products) {
            if (Intrinsics.areEqual(candidate.getProductId(), BillingPurchaseManager.Plans.ProductId.PRO_YEARLY.getSku())) {
                yearly = candidate;
                break;
            }
        }
        final Product product2 = yearly;
        if (product2 == null) {
            Logger2.w("Yearly pro subscription missing");
            reportFailure();
            return;
        }
        Product halfYearly = null;
        for (Product candidate : products) {
            if (Intrinsics.areEqual(candidate.getProductId(), BillingPurchaseManager.Plans.ProductId.PRO_BIANNULLY.getSku())) {
                halfYearly = candidate;
                break;
            }
        }
        final Product product3 = halfYearly;
        if (product3 == null) {
            Logger2.w("Half yearly pro subscription missing");
            reportFailure();
            return;
        }
        Product oneTime = null;
        for (Product candidate : products) {
            if (Intrinsics.areEqual(candidate.getProductId(), BillingPurchaseManager.Plans.ProductId.PRO_ONE_TIME_6_MONTH.getSku())) {
                oneTime = candidate;
                break;
            }
        }
        final Product product4 = oneTime;
        if (product4 == null) {
            Logger2.w("6 month pro missing");
            reportFailure();
            return;
        }
        // Percentage saved by the yearly plan compared to paying monthly
        final int discount = (int) ((1.0f - (float) product2.getPriceMicros() / 12 / product.getPriceMicros()) * 100.0f);
        // The discount above is computed in float and truncated by the int cast. For example, a
        // yearly price of 48,000,000 micros and a monthly price of 5,000,000 give 4,000,000 per
        // month, a ratio of 0.8, and a discount of 20. A result of 19.9 would show as 19.
        boolean z = !isFinishing();
        if (z && (this instanceof Activity)) {
            final PurchaseActivity purchaseActivity = this;
            // Label updates are posted to the UI thread whichever thread delivered the products,
            // and are skipped once the activity is finishing.
            purchaseActivity.runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    // Leaving the loading state first also applies the visibility rules before the
                    // labels are filled.
                    PurchaseActivity.setLoading(PurchaseActivity.this, false);
                    // The currency symbol is taken from the yearly price by stripping digits, dots
                    // and commas. For example, "€47,99" leaves "€" and "47.99 $" leaves " $",
                    // keeping any other character such as a space.
                    String formattedPrice = product2.getFormattedPrice();
                    // Currency symbol: the price with digits and separators removed
                    String replace = new Regex("[0-9.,]").replace(formattedPrice, "");
                    String string = PurchaseActivity.this.getString(R.string._0025_0040_per_month, product.getFormattedPrice());
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string._0025…_month, subMonthly.price)");
                    // Put the symbol after the amount when the store price shows it that way
                    String format = StringsKt.indexOf(product2.getFormattedPrice(), replace, 0, false, 6, null) > 1 ? "%1$1.2f%2$2s" : "%2$2s%1$1.2f";
                    // The amount-first format is picked when the symbol is found past index 1. "
                    // $" in "47.99 $" sits at index 5, so the amount comes first; "$" in "$47.99"
                    // sits at 0, so the symbol comes first. The symbol is padded to at least two
                    // characters. The amount is micros over 12,000,000, the yearly price per
                    // month: 47,990,000 gives 3.999, printed as "4.00".
                    String yearlyPerMonth = String.format(format, Arrays.copyOf(new Object[]{Float.valueOf(product2.getPriceMicros() / 1.2E07f), replace}, 2));
                    Intrinsics.checkNotNullExpressionValue(yearlyPerMonth, "java.lang.String.format(format, *args)");
                    String string2 = PurchaseActivity.this.getString(R.string._0025_0040_per_month, yearlyPerMonth);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string._0025…er_month, yearlyPerMonth)");
                    // Yearly end text: the per-month amount, a newline, then the full yearly
                    // price. The newline index later splits the bold part from the smaller part.
                    String str = string2 + "\n" + PurchaseActivity.this.getString(R.string._0025_0040_per_year, product2.getFormattedPrice());
                    String string3 = PurchaseActivity.this.getString(R.string.Try_14_days);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.Try_14_days)");
                    CharSequence buildSmallSpan;
                    // Without a past yearly purchase, the start text puts the trial line above
                    // "Yearly", shrunk to 70% up to the newline; otherwise it is plain "Yearly".
                    if (!PurchaseActivity.getHasTriedYearly(PurchaseActivity.this)) {
                        String trialText = string3 + "\n" + PurchaseActivity.this.getString(R.string.Yearly);
                        buildSmallSpan = PurchaseActivity.buildSmallSpan(PurchaseActivity.this, trialText, 0, StringsKt.indexOf(trialText, "\n", 0, false, 6, null));
                    } else {
                        buildSmallSpan = PurchaseActivity.this.getString(R.string.Yearly);
                        Intrinsics.checkNotNullExpressionValue(buildSmallSpan, "getString(R.string.Yearly)");
                    }
                    // Half-year price per month is micros over 6,000,000, with the same symbol
                    // order as the yearly label; for example, 29,990,000 gives 4.998, printed as
                    // "5.00".
                    String halfYearPerMonth = String.format(format, Arrays.copyOf(new Object[]{Float.valueOf(product3.getPriceMicros() / 6E06f), replace}, 2));
                    Intrinsics.checkNotNullExpressionValue(halfYearPerMonth, "java.lang.String.format(format, *args)");
                    String string4 = PurchaseActivity.this.getString(R.string._0025_0040_per_month, halfYearPerMonth);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string._0025…_month, halfYearPerMonth)");
                    // The views are filled after this: the yearly button gets start and end text,
                    // the discount badge gets a value such as "20%", monthly and one-time get bold
                    // prices, and half-yearly gets a split label.
                    String str2 = string4 + "\n" + PurchaseActivity.this.getString(R.string._0025_0040_for_6_month, product3.getFormattedPrice());
                    ((SplittedButton) PurchaseActivity.this._$_findCachedViewById(R.id.pro_purchase_splitted_button_sub_year)).setTextStart(buildSmallSpan);
                    ((SplittedButton) PurchaseActivity.this._$_findCachedViewById(R.id.pro_purchase_splitted_button_sub_year)).setTextEnd(PurchaseActivity.buildSizedSpan(PurchaseActivity.this, str, StringsKt.indexOf(str, "\n", 0, false, 6, null), str.length()));
                    ((DiscountView) PurchaseActivity.this._$_findCachedViewById(R.id.pro_purchase_discount)).setDiscount(discount + "%");
                    ((SplittedButton) PurchaseActivity.this._$_findCachedViewById(R.id.pro_purchase_splitted_button_sub_month)).setTextEnd(PurchaseActivity.buildBoldSpan(PurchaseActivity.this, string));
                    ((SplittedButton) PurchaseActivity.this._$_findCachedViewById(R.id.pro_purchase_splitted_button_sub_half_year)).setTextEnd(PurchaseActivity.buildSizedSpan(PurchaseActivity.this, str2, StringsKt.indexOf(str2, "\n", 0, false, 6, null), str2.length()));
                    ((SplittedButton) PurchaseActivity.this._$_findCachedViewById(R.id.pro_purchase_splitted_button_one_time_half_year)).setTextEnd(PurchaseActivity.buildBoldSpan(PurchaseActivity.this, product4.getFormattedPrice()));
                }
            });
        }
        // Click handlers are attached outside the posted block, even when the activity is
        // finishing; each captures its own product and starts checkout for it.
        SplittedButton pro_purchase_splitted_button_sub_year = (SplittedButton) _$_findCachedViewById(R.id.pro_purchase_splitted_button_sub_year);
        Intrinsics.checkNotNullExpressionValue(pro_purchase_splitted_button_sub_year, "pro_purchase_splitted_button_sub_year");
        final class YearlyClick extends Lambda implements Function1 {
            YearlyClick() {
                super(1);
            }

            public final void handle(View it2) {
                PurchaseActivity.onPlanSelected(PurchaseActivity.this, product2);
            }

            @Override
            public Object invoke(Object obj) {
                handle((View) obj);
                return Unit.INSTANCE;
            }
        }
        pro_purchase_splitted_button_sub_year.setOnClickListener(new ClickListenerWrapper(new YearlyClick()));
        SplittedButton pro_purchase_splitted_button_sub_month = (SplittedButton) _$_findCachedViewById(R.id.pro_purchase_splitted_button_sub_month);
        Intrinsics.checkNotNullExpressionValue(pro_purchase_splitted_button_sub_month, "pro_purchase_splitted_button_sub_month");
        final class MonthlyClick extends Lambda implements Function1 {
            MonthlyClick() {
                super(1);
            }

            public final void handle(View it2) {
                PurchaseActivity.onPlanSelected(PurchaseActivity.this, product);
            }

            @Override
            public Object invoke(Object obj) {
                handle((View) obj);
                return Unit.INSTANCE;
            }
        }
        pro_purchase_splitted_button_sub_month.setOnClickListener(new ClickListenerWrapper(new MonthlyClick()));
        SplittedButton pro_purchase_splitted_button_sub_half_year = (SplittedButton) _$_findCachedViewById(R.id.pro_purchase_splitted_button_sub_half_year);
        Intrinsics.checkNotNullExpressionValue(pro_purchase_splitted_button_sub_half_year, "pro_purchase_splitted_button_sub_half_year");
        final class HalfYearlyClick extends Lambda implements Function1 {
            HalfYearlyClick() {
                super(1);
            }

            public final void handle(View it2) {
                PurchaseActivity.onPlanSelected(PurchaseActivity.this, product3);
            }

            @Override
            public Object invoke(Object obj) {
                handle((View) obj);
                return Unit.INSTANCE;
            }
        }
        pro_purchase_splitted_button_sub_half_year.setOnClickListener(new ClickListenerWrapper(new HalfYearlyClick()));
        SplittedButton pro_purchase_splitted_button_one_time_half_year = (SplittedButton) _$_findCachedViewById(R.id.pro_purchase_splitted_button_one_time_half_year);
        Intrinsics.checkNotNullExpressionValue(pro_purchase_splitted_button_one_time_half_year, "pro_purchase_splitted_button_one_time_half_year");
        final class OneTimeClick extends Lambda implements Function1 {
            OneTimeClick() {
                super(1);
            }

            public final void handle(View it2) {
                PurchaseActivity.onPlanSelected(PurchaseActivity.this, product4);
            }

            @Override
            public Object invoke(Object obj) {
                handle((View) obj);
                return Unit.INSTANCE;
            }
        }
        pro_purchase_splitted_button_one_time_half_year.setOnClickListener(new ClickListenerWrapper(new OneTimeClick()));
    }

    /**
     * Tracks a checkout event with the price in currency units (micros / 1,000,000, so 4,990,000
     * gives 4.99), enters the loading state, then launches the billing flow for the product id.
     * The result comes back through the PurchaseCallback methods.
     */
    private final void startCheckout(Product product) {
        AppContainer.instance.getServices().getEventTracker().trackEvent(new Event.StartCheckout(product.getProductId(), product.getTitle(), product.getPriceMicros() / 1000000.0f, product.getCurrencyCode(), 0, 16, null));
        updateLoadingViews(true);
        this.purchaseManager.launchPurchase(this, product.getProductId());
    }

    /**
     * Applies the full visibility rules; passing true shows only the indicator and hides every
     * plan control. Visibility 0 is VISIBLE, 4 is INVISIBLE (the view keeps its space) and 8 is
     * GONE.
     */
    private final void updateLoadingViews(boolean z) {
        boolean z2 = true;
        int i = 0;
        AVLoadingIndicatorView pro_purchase_loading_indicator = (AVLoadingIndicatorView) _$_findCachedViewById(R.id.pro_purchase_loading_indicator);
        Intrinsics.checkNotNullExpressionValue(pro_purchase_loading_indicator, "pro_purchase_loading_indicator");
        pro_purchase_loading_indicator.setVisibility(z ? 0 : 8);
        TextView pro_purchase_hint = (TextView) _$_findCachedViewById(R.id.pro_purchase_hint);
        Intrinsics.checkNotNullExpressionValue(pro_purchase_hint, "pro_purchase_hint");
        // The hint is hidden while loading, for a one-time selection, or after a past yearly
        // purchase.
        pro_purchase_hint.setVisibility(z || isOneTimeSelected() || this.hasTriedYearly ? 4 : 0);
        MaterialButtonToggleGroup pro_purchase_type = (MaterialButtonToggleGroup) _$_findCachedViewById(R.id.pro_purchase_type);
        Intrinsics.checkNotNullExpressionValue(pro_purchase_type, "pro_purchase_type");
        // The purchase-type toggle appears only for pro users, and only once loading ends.
        pro_purchase_type.setVisibility((z || !isProUser()) ? 4 : 0);
        Group pro_purchase_group_subscription = (Group) _$_findCachedViewById(R.id.pro_purchase_group_subscription);
        Intrinsics.checkNotNullExpressionValue(pro_purchase_group_subscription, "pro_purchase_group_subscription");
        // The subscription group is hidden while loading or when one-time is chosen.
        pro_purchase_group_subscription.setVisibility((z || isOneTimeSelected()) ? 4 : 0);
        SplittedButton pro_purchase_splitted_button_sub_half_year = (SplittedButton) _$_findCachedViewById(R.id.pro_purchase_splitted_button_sub_half_year);
        Intrinsics.checkNotNullExpressionValue(pro_purchase_splitted_button_sub_half_year, "pro_purchase_splitted_button_sub_half_year");
        // The half-year subscription button shows only when not loading, not in one-time mode and
        // the user is not pro; i starts at 0 and becomes 8 otherwise.
        if (z || isOneTimeSelected() || isProUser()) {
            z2 = false;
        }
        if (!z2) {
            i = 8;
        }
        pro_purchase_splitted_button_sub_half_year.setVisibility(i);
        SplittedButton pro_purchase_splitted_button_one_time_half_year = (SplittedButton) _$_findCachedViewById(R.id.pro_purchase_splitted_button_one_time_half_year);
        Intrinsics.checkNotNullExpressionValue(pro_purchase_splitted_button_one_time_half_year, "pro_purchase_splitted_button_one_time_half_year");
        // The one-time button shows only when not loading and one-time is selected;
        // isOneTimeSelected already requires a pro user.
        pro_purchase_splitted_button_one_time_half_year.setVisibility(z || !isOneTimeSelected() || !isProUser() ? 8 : 0);
    }

    /**
     * Logs the error, then on the UI thread shows an error dialog and leaves the loading state.
     * Nothing is shown once the activity is finishing.
     */
    private final void showPurchaseError(Exception exc) {
        Logger2.e(exc);
        boolean z = !isFinishing();
        if (z && (this instanceof Activity)) {
            final PurchaseActivity purchaseActivity = this;
            purchaseActivity.runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    PurchaseActivity purchaseActivity2 = PurchaseActivity.this;
                    String string = purchaseActivity2.getString(R.string.Error);
                    String string2 = PurchaseActivity.this.getString(R.string.Something_went_wrong_when_verifying_your_purchase);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.Somet…_verifying_your_purchase)");
                    // Dialog setup: the Contact button opens an email to support, and the negative
                    // button closes the whole screen.
                    final class DialogSetup extends Lambda implements Function1 {
                        DialogSetup() {
                            super(1);
                        }

                        public final void handle(DialogWrapper<? extends DialogInterface> builder) {
                            Intrinsics.checkNotNullParameter(builder, "$receiver");
                            String string3 = PurchaseActivity.this.getString(R.string.Contact);
                            Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.Contact)");
                            final class ContactClick extends Lambda implements Function1 {
                                ContactClick() {
                                    super(1);
                                }

                                public final void handle(DialogInterface it) {
                                    Intrinsics.checkNotNullParameter(it, "it");
                                    PurchaseActivity.this.contactSupport();
                                }

                                @Override
                                public Object invoke(Object obj) {
                                    handle((DialogInterface) obj);
                                    return Unit.INSTANCE;
                                }
                            }
                            builder.setPositiveButton(string3, new ContactClick());
                            final class CancelClick extends Lambda implements Function1 {
                                CancelClick() {
                                    super(1);
                                }

                                public final void handle(DialogInterface it) {
                                    Intrinsics.checkNotNullParameter(it, "it");
                                    PurchaseActivity.this.finish();
                                }

                                @Override
                                public Object invoke(Object obj) {
                                    handle((DialogInterface) obj);
                                    return Unit.INSTANCE;
                                }
                            }
                            builder.setNegativeButton(new CancelClick());
                        }

                        @Override
                        public Object invoke(Object obj) {
                            handle((DialogWrapper) obj);
                            return Unit.INSTANCE;
                        }
                    }
                    DialogWrapper<AlertDialog> showAlert = Dialogs.showAlert(purchaseActivity2, string2, string, new DialogSetup());
                    // showAlert may return null; the loading state is still cleared below.
                    if (showAlert != null) {
                        showAlert.show();
                    }
                    PurchaseActivity.setLoading(PurchaseActivity.this, false);
                }
            });
        }
    }

    /**
     * Used when a required product is missing: asks the manager to connect again and shows the
     * generic error with a message-less Exception.
     */
    private final void reportFailure() {
        this.purchaseManager.connect();
        showPurchaseError(new Exception());
    }

    /**
     * Same rules as updateLoadingViews with loading false, used on toggle changes; the toggle and
     * the loading indicator are left as they are.
     */
    private final void updateViewVisibility() {
        Group pro_purchase_group_subscription = (Group) _$_findCachedViewById(R.id.pro_purchase_group_subscription);
        Intrinsics.checkNotNullExpressionValue(pro_purchase_group_subscription, "pro_purchase_group_subscription");
        pro_purchase_group_subscription.setVisibility(isOneTimeSelected() ? 4 : 0);
        TextView pro_purchase_hint = (TextView) _$_findCachedViewById(R.id.pro_purchase_hint);
        Intrinsics.checkNotNullExpressionValue(pro_purchase_hint, "pro_purchase_hint");
        pro_purchase_hint.setVisibility((isOneTimeSelected() || this.hasTriedYearly) ? 4 : 0);
        SplittedButton pro_purchase_splitted_button_sub_half_year = (SplittedButton) _$_findCachedViewById(R.id.pro_purchase_splitted_button_sub_half_year);
        Intrinsics.checkNotNullExpressionValue(pro_purchase_splitted_button_sub_half_year, "pro_purchase_splitted_button_sub_half_year");
        int i = 8;
        pro_purchase_splitted_button_sub_half_year.setVisibility((isOneTimeSelected() || isProUser()) ? 8 : 0);
        SplittedButton pro_purchase_splitted_button_one_time_half_year = (SplittedButton) _$_findCachedViewById(R.id.pro_purchase_splitted_button_one_time_half_year);
        Intrinsics.checkNotNullExpressionValue(pro_purchase_splitted_button_one_time_half_year, "pro_purchase_splitted_button_one_time_half_year");
        // Starting from 8, the one-time button becomes visible only when both checks pass.
        if (isOneTimeSelected() && isProUser()) {
            i = 0;
        }
        pro_purchase_splitted_button_one_time_half_year.setVisibility(i);
    }

    /**
     * SENDTO with a bare mailto: URI limits handlers to email apps; the recipient and subject go
     * in extras.
     */
    public final void contactSupport() {
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@app.example"});
        intent.putExtra("android.intent.extra.SUBJECT", "Pro Membership");
        // If no installed app can handle the intent, nothing is started and no error is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // Releases the billing manager that was created with the activity.
        this.purchaseManager.destroy();
    }

    /**
     * On a successful purchase, logs a purchase event and then closes the screen.
     */
    @Override
    public void onPurchased(Purchase purchase, Product product) {
        Intrinsics.checkNotNullParameter(purchase, "purchase");
        Intrinsics.checkNotNullParameter(product, "product");
        Boolean autoRenewing = purchase.isAutoRenewing();
        // A null auto-renew flag is reported as false.
        boolean isAutoRenewing = autoRenewing != null ? autoRenewing.booleanValue() : false;
        // The price is converted from micros to currency units as in startCheckout; the event also
        // carries the product type label, order id, purchase time, period and plan id.
        AppContainer.instance.getServices().getEventTracker().trackEvent(new Event.Purchase(product.getPriceMicros() / 1000000.0f, product.getCurrencyCode(), product.getTitle(), product.getProductType().getLabel(), product.getProductId(), true, purchase.getPurchaseTimeMillis(), purchase.getOrderId(), isAutoRenewing, product.getSubscriptionPeriod(), product.getPlanId()));
        finish();
    }

    /**
     * Every failure reported here shows the error dialog; none is treated as a user cancellation.
     */
    @Override
    public void onPurchaseFailed(Exception error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Logger2.w("onConnectionLost");
        Logger2.e(error);
        showPurchaseError(error);
    }

    /**
     * Handled by loading the product list: success goes through onProductsLoaded to queryPurchases
     * and then populateUi, and failure goes to the error dialog. This is the only place in this
     * class that starts the product query.
     */
    @Override
    public void onPurchaseCancelled() {
        final class ProductsLoaded extends Lambda implements Function1 {
            ProductsLoaded() {
                super(1);
            }

            public final void handle(List<Product> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                PurchaseActivity.onProductsLoaded(PurchaseActivity.this, it);
            }

            @Override
            public Object invoke(Object obj) {
                handle((List) obj);
                return Unit.INSTANCE;
            }
        }
        final class ProductsFailed extends Lambda implements Function1 {
            ProductsFailed() {
                super(1);
            }

            public final void handle(Exception exception) {
                Intrinsics.checkNotNullParameter(exception, "exception");
                PurchaseActivity.showError(PurchaseActivity.this, exception);
            }

            @Override
            public Object invoke(Object obj) {
                handle((Exception) obj);
                return Unit.INSTANCE;
            }
        }
        this.purchaseManager.queryProducts(new ProductsLoaded(), new ProductsFailed());
    }

    /**
     * A user cancellation only leaves the loading state so the plans show again; any other error
     * shows the dialog.
     */
    @Override
    public void onError(Exception error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Logger2.w("onPurchaseFailed");
        Logger2.e(error);
        if (error instanceof PurchaseManager.UserCancelThrowable) {
            updateLoadingViews(false);
        } else {
            showPurchaseError(error);
        }
    }

    /**
     * Looks up a view once and caches it by id. A null result is stored too but reads back as a
     * miss, so findViewById runs again for that id next time.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Entry points for opening the purchase screen and for reading or setting the intro flag,
     * reached through the shared LAUNCHER.
     */
    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Returns false until markIntroSeen, or launch's promo branch, has run for this
         * preferences file.
         */
        public final boolean hasSeenIntro(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Mode 0 is MODE_PRIVATE; a missing key gives false.
            return context.getSharedPreferences(PurchaseActivity.LOGIN_ACTION, 0).getBoolean(PurchaseActivity.PREF_HAS_SEEN_INTRO, false);
        }

        public static final void markIntroSeen(Launcher launcher, Context context) {
            launcher.saveIntroSeen(context);
        }

        private final void saveIntroSeen(Context context) {
            // Uses the same preferences file and key as hasSeenIntro.
            SharedPreferences.Editor edit = context.getSharedPreferences(PurchaseActivity.LOGIN_ACTION, 0).edit();
            edit.putBoolean(PurchaseActivity.PREF_HAS_SEEN_INTRO, true);
            // commit writes synchronously on the calling thread, so the flag is stored before
            // onCreate continues.
            edit.commit();
        }

        /**
         * Packs the start page as its integer code and the source string; onCreate reads them back
         * under the same keys.
         */
        private final Intent createIntent(Context context, PurchasePagerAdapter.Page.Kind kind, String str) {
            Intent intent = new Intent(context, PurchaseActivity.class);
            intent.putExtra("KEY_SCREEN", kind.getCode());
            intent.putExtra("KEY_SOURCE", str);
            return intent;
        }

        /**
         * Opens the purchase screen from any Context, with no feature-flag variant check.
         */
        public final void startCheckoutScreen(Context context, PurchasePagerAdapter.Page.Kind startScreen, String source) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(startScreen, "startScreen");
            Intrinsics.checkNotNullParameter(source, "source");
            context.startActivity(createIntent(context, startScreen, source));
        }

        /**
         * When the feature-flag variant equals "discount_50", opens PromoActivity instead, marks
         * the intro seen and returns; otherwise opens this screen with the given page and source.
         */
        public final void launch(Activity activity, PurchasePagerAdapter.Page.Kind startScreen, String source) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(startScreen, "startScreen");
            Intrinsics.checkNotNullParameter(source, "source");
            if (Intrinsics.areEqual(AppContainer.instance.getServices().getFeatureFlags().getVariant(), "discount_50")) {
                PromoActivity.launcher.start(activity, source);
                saveIntroSeen(activity);
                return;
            }
            activity.startActivity(createIntent(activity, startScreen, source));
        }

        /**
         * Public constructor that ignores its marker argument; it is used to create LAUNCHER.
         */
        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
