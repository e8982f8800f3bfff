/*
 * Fixed table from activity and fragment classes to their ScreenInfo, filled in the constructor
 * and wrapped unmodifiable by AnalyticsHelper for trackScreen. Every entry has a non-empty name,
 * so each listed screen sends a screen view. Only entries built with an id also log an event;
 * About, CreditCardIntro, CheckedIn and PhotoConfirm have none.
 */
package unnamed;

import com.google.android.apps.instore.consumer.ui.AboutPageActivity;
import com.google.android.apps.instore.consumer.ui.ConsumerReceiptDetailActivity;
import com.google.android.apps.instore.consumer.ui.EditInfoActivity;
import com.google.android.apps.instore.consumer.ui.licenses.LicensesActivity;
import com.google.android.apps.instore.consumer.ui.onboarding.consent.ConsentActivity;
import com.google.android.apps.instore.consumer.ui.onboarding.notinarea.NotInAreaActivity;
import com.google.android.apps.instore.consumer.ui.onboarding.setup.SetupDone;
import com.google.android.apps.instore.consumer.ui.onboarding.splash.SplashActivity;
import com.google.android.apps.instore.consumer.ui.onboarding.welcome.WarmWelcomeActivity;
import com.google.android.apps.instore.consumer.ui.settings.PrivacySettingsActivity;
import com.google.android.apps.instore.consumer.ui.settings.SettingsActivity;
import com.google.android.apps.instore.consumer.ui.stores.StoreDetailsActivity;
import com.google.android.apps.instore.consumer.ui.stores.StoreDirectoryFragment;

final class ScreenInfoMap extends ArrayMap<Class<?>, ScreenInfo> {
    ScreenInfoMap(int i) {
        // Capacity 20 matches the twenty entries put below, so the map does not need to grow.
        super(20);
        // Keys are Class objects, so a lookup matches only the exact class; a subclass of a listed
        // screen finds no entry.
        put(SplashActivity.class, new ScreenInfo("WelcomePage", 9));
        put(ConsentActivity.class, new ScreenInfo("UserConsent", 11));
        put(NotInAreaActivity.class, new ScreenInfo("OurOfArea", 12));
        put(EditInfoActivity.class, new ScreenInfo("EditInitialsInfo", 15));
        put(SetupDone.class, new ScreenInfo("AllSet", 17));
        put(WarmWelcomeActivity.class, new ScreenInfo("DemoWelcome", 22));
        put(SettingsActivity.class, new ScreenInfo("Settings", 2));
        put(AboutPageActivity.class, new ScreenInfo("About"));
        put(PrivacySettingsActivity.class, new ScreenInfo("PrivacyScreen", 19));
        put(LicensesActivity.class, new ScreenInfo("Licenses", 20));
        put(ConsumerReceiptDetailActivity.class, new ScreenInfo("TransactionDetail", 4));
        put(StoreDetailsActivity.class, new ScreenInfo("StoresDetail", 6));
        put(ReceiptListFragment.class, new ScreenInfo("Transactions", 3));
        put(PaymentInstrumentFragment.class, new ScreenInfo("CreditCardIntro"));
        // Id 0 still counts as present, because trackScreen tests the id for null, not for zero.
        put(HomeFragment.class, new ScreenInfo("Home Screen", 0));
        put(TransactionStateFragment.class, new ScreenInfo("CheckedIn"));
        put(ProfileGateFragment.class, new ScreenInfo("PhotoSetUp", 13));
        put(PhotoChooserFragment.class, new ScreenInfo("PhotoConfirm"));
        put(OwnerInfoFragment.class, new ScreenInfo("InitialsApproval", 14));
        put(StoreDirectoryFragment.class, new ScreenInfo("StoresList", 5));
    }
}
