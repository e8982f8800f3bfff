/*
 * Retained fragment, added by tag without a container, that shows a survey in a web view and
 * passes the survey's lifecycle on to a listener. The web view and the active flag are static, so
 * every instance shares them. showSurvey builds the view once. Whenever no survey is active, it
 * configures the view's settings, cookie and JavaScript bridge, then loads a generated page whose
 * handler scripts are named after these callbacks. The callbacks update the active flag, sometimes
 * drop the view, and notify the nearest HatsListener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;

import com.google.android.apps.instore.common.InstoreLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class HatsHelper extends BaseFragment implements SurveyCallbacks {
    private static final String TAG = HatsHelper.class.getCanonicalName();
    public static final ConfigFlag<String> hatsSiteId = ConfigFlag.define("instore.consumer..ui.fragment.AskQuestionsFragment.hatsSiteId", "YOUR_HATS_SITE_ID");
    /**
     * Static, so one survey view is shared by every instance. Null makes showSurvey build a new
     * view. The response, cancel and destroy paths set it back to null.
     */
    public static SurveyWebView surveyView;
    /**
     * True from onSurveyReady until an error, completion, response, cancel, reset or destroy.
     * While it is true, showSurvey does not reconfigure or reload the page.
     */
    public static boolean surveyActive;

    /**
     * The type bounds require the host to also implement HatsListener, which the callbacks later
     * look up to notify.
     */
    public static <T extends CommonBaseActivity & HatsListener> HatsHelper getOrCreateForActivity(T t) {
        return getOrCreate(t.getSupportFragmentManager());
    }

    public static <T extends BaseFragment & HatsListener> HatsHelper getOrCreateForFragment(T t) {
        return getOrCreate(t.getSupportChildFragmentManager());
    }

    /**
     * Reuses the fragment already registered under the class-name tag, so each fragment manager
     * normally holds one. Otherwise it adds a new retained instance.
     */
    private static <T extends BaseFragment & HatsListener> HatsHelper getOrCreate(FragmentManagerWrapper fragmentManagerWrapper) {
        HatsHelper hatsHelper = (HatsHelper) fragmentManagerWrapper.findFragmentByTag(TAG);
        if (hatsHelper != null) {
            return hatsHelper;
        }
        HatsHelper hatsHelper2 = new HatsHelper();
        // Retaining the instance keeps it across configuration changes, so the survey callbacks
        // keep reaching the same object.
        hatsHelper2.setRetainInstance(true);
        fragmentManagerWrapper.beginTransaction().add(hatsHelper2, TAG).commit();
        return hatsHelper2;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // unnamed.SurveyCallbacks
    public void onWindowError() {
        surveyActive = false;
    }

    @Override // unnamed.SurveyCallbacks
    public void onSurveyReady() {
        InstoreLogger.logInfo("HatsHelper", "onSurveyReady()");
        surveyActive = true;
        // If no listener is found, the ready event is logged and the flag is set, but nothing else
        // is notified.
        HatsListener hatsListener = ParcelReader.findListener(this, HatsListener.class);
        if (hatsListener != null) {
            hatsListener.onSurveyReady();
        }
    }

    @Override // unnamed.SurveyCallbacks
    public void onSurveyComplete(boolean z, boolean z2) {
        // Capacity 31 fits the 26-character prefix plus "false", the longer boolean text.
        StringBuilder sb = new StringBuilder(31);
        sb.append("onComplete() justAnswered:");
        sb.append(z);
        InstoreLogger.logInfo("HatsHelper", sb.toString());
        // Completion keeps the survey view, unlike response and cancel, so a later showSurvey
        // reuses it.
        surveyActive = false;
        notifySurveyClosed();
    }

    @Override // unnamed.SurveyCallbacks
    public void onSurveyResponse(String str, String str2) {
        // The capacity is both argument lengths plus 38 for the fixed text: 28 for the prefix and
        // 10 for the survey id label. String.valueOf counts a null argument as "null", which is
        // what append writes.
        StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 38 + String.valueOf(str2).length());
        sb.append("onSurveyResponse() response:");
        sb.append(str);
        sb.append("\nsurveyId:");
        sb.append(str2);
        InstoreLogger.logInfo("HatsHelper", sb.toString());
        surveyActive = false;
        // Dropping the view makes the next showSurvey create a fresh one from its new config.
        surveyView = null;
        notifySurveyClosed();
    }

    @Override // unnamed.SurveyCallbacks
    public void onSurveyCanceled() {
        InstoreLogger.logInfo("HatsHelper", "onSurveyCanceled()");
        surveyActive = false;
        surveyView = null;
        notifySurveyClosed();
    }

    public final void showSurvey(Context context, String str) {
        // The config passed in str is used only when a view is created. An existing view keeps its
        // old config.
        if (surveyView == null) {
            surveyView = new SurveyWebView(context.getApplicationContext(), this, new SurveyConfig(str));
        }
        // Setup and page load are skipped while a survey is showing, so repeated calls do not
        // reload it.
        if (!surveyActive) {
            SurveyWebView view = surveyView;
            WebSettings settings = view.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDatabaseEnabled(false);
            settings.setDomStorageEnabled(true);
            String userAgent = view.config.getParam("user_agent");
            if (userAgent != null) {
                settings.setUserAgentString(userAgent);
            }
            // Matches the page text size to the system font scale. For example, fontScale 1.5
            // gives 150, and the cast drops any fraction.
            int textZoom = (int) (view.context.getResources().getConfiguration().fontScale * 100.0F);
            new StringBuilder(33).append("Setting text zoom to: ").append(textZoom);
            settings.setTextZoom(textZoom);
            // Exposes the bridge object to page scripts under the name _402m_native, so they can
            // call into native code.
            view.webView.addJavascriptInterface(view.jsBridge, "_402m_native");
            view.webView.setOnLongClickListener(new SurveyLongClickListener(view));
            view.webView.setWebChromeClient(new SurveyChromeClient(view));
            view.webView.setWebViewClient(new SurveyWebViewClient());
            // CookieSyncManager must be created before getInstance is called at the sync step
            // below.
            CookieSyncManager.createInstance(view.webView.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Existing cookies are removed before the survey cookie is added.
            cookieManager.removeAllCookie();
            SurveyCookie cookie = view.cookie;
            String nameValue = cookie.getNameValue();
            String cookieString;
            // An empty name-value pair means no cookie is set at all.
            if (nameValue.isEmpty()) {
                cookieString = null;
            } else {
                // The cookie expires one year from now.
                SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss zzz", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                Calendar expiry = Calendar.getInstance();
                expiry.add(Calendar.YEAR, 1);
                String expires = format.format(Long.valueOf(expiry.getTimeInMillis()));
                String path = cookie.path;
                String domain = cookie.domain;
                // Produces a string such as name=value; expires=...; path=/; domain=host. The 26
                // in the capacity is the combined length of the three fixed separators: 10 for
                // expires, 7 for path and 9 for domain.
                cookieString = new StringBuilder(String.valueOf(nameValue).length() + 26 + String.valueOf(expires).length()
                        + String.valueOf(path).length() + String.valueOf(domain).length()).append(nameValue).append("; expires=")
                        .append(expires).append("; path=").append(path).append("; domain=").append(domain).toString();
            }
            if (cookieString != null) {
                String url = String.valueOf(view.cookie.url);
                new StringBuilder(String.valueOf(url).length() + 30 + String.valueOf(cookieString).length())
                        .append("Setting cookie on URL=").append(url).append(", value=").append(cookieString);
                cookieManager.setCookie(view.cookie.url, cookieString);
            }
            // Flushes the cookie store so the web view has the survey cookie before the page load
            // below.
            CookieSyncManager.getInstance().sync();
            view.webView.onResume();
            // Builds the shim page that wires the survey script's callbacks to the native bridge.
            String siteId = view.config.getParam("site_id");
            String windowErrorHandler = String.valueOf(SurveyWebView.handlerScript("onWindowError", null));
            String readyHandler = String.valueOf(SurveyWebView.readyHandlerScript());
            String completeHandler = String.valueOf(SurveyWebView.handlerScript("onSurveyComplete", new String[]{"justAnswered", "unused"}));
            String canceledHandler = String.valueOf(SurveyWebView.handlerScript("onSurveyCanceled", null));
            String responseHandler = String.valueOf(SurveyWebView.responseHandlerScript());
            String paramsScript = String.valueOf(view.config.paramsScript("_402m"));
            // The survey script is loaded from scriptUrl with the site id as the site query
            // parameter. A missing site_id yields site=null.
            String scriptTag = String.valueOf(String.format("<script src=\"%s?site=%s\"></script>", view.scriptUrl, siteId));
            // The order matters: _402m is created and window.onerror is hooked before the handlers
            // and params are attached, and all of this comes before the external script tag. That
            // script therefore loads with everything already defined.
            String html = new StringBuilder(String.valueOf(windowErrorHandler).length() + 194 + String.valueOf(readyHandler).length()
                    + String.valueOf(completeHandler).length() + String.valueOf(canceledHandler).length() + String.valueOf(responseHandler).length()
                    + String.valueOf(paramsScript).length() + String.valueOf(scriptTag).length())
                    .append("<!doctype><html><head><meta name=\"viewport\" content=\"initial-scale=1.0,user-scalable=no\"><script>_402m = {};")
                    .append(windowErrorHandler).append("window.onerror=function(){_402m.onWindowError();};").append(readyHandler).append(completeHandler)
                    .append(canceledHandler).append(responseHandler).append(paramsScript).append("</script>").append(scriptTag)
                    .append("</head><body></body></html>").toString();
            // Using the cookie's url plus /hats_shim as the base URL places the page on that
            // origin, so the survey cookie set above applies to its requests.
            view.webView.loadDataWithBaseURL(String.valueOf(view.cookie.url).concat("/hats_shim"), html, "text/html", null, null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the shared state here means a later helper starts with no view and an inactive
        // flag.
        surveyView = null;
        surveyActive = false;
    }

    /**
     * Static, so it acts on the shared view even when no fragment exists. When there is no view,
     * the active flag is left unchanged.
     */
    public static void resetSurvey() {
        if (surveyView != null) {
            surveyView.reset();
            surveyActive = false;
        }
    }

    /**
     * Called from completion, response and cancel, but not from the window error path.
     */
    private final void notifySurveyClosed() {
        HatsListener hatsListener = ParcelReader.findListener(this, HatsListener.class);
        if (hatsListener != null) {
            hatsListener.onSurveyClosed();
        }
    }
}
