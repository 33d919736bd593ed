/*
 * Exercises the activity's WebView wiring through Robolectric shadows: back navigation and the
 * exit prompt, the offline screen and its refresh button, links sent to other apps, page errors,
 * popup windows, downloads and the loading dialog. Each test launches a fresh activity and takes
 * the client, chrome client or download listener it installed from the shadow WebView. It then
 * calls that object directly, as the page would, and checks the visible outcome.
 */
package com.ralreria.mai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import tasks.LoadingRunnable;

public class WebViewTest extends AppTestBase {
    @Test
    public void deepLinkGoesBackThenAsksToExit() throws Exception {
        MainActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(HOME + "courses/7")));
        assertEquals(HOME + "courses/7", activity.webView.getUrl());
        // canGoBack is forced so the first back press has a page to return to. One goBack is
        // expected, and the latest dialog is then used as the exit prompt.
        shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        Dialog exit = ShadowDialog.getLatestDialog();
        // No should close the prompt and leave the activity running.
        exit.findViewById(R.id.no_btn).performClick();
        assertFalse(exit.isShowing());
        // With no history left, back leads to the prompt, and Yes must finish the activity.
        shadowOf(activity.webView).setCanGoBack(false);
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refreshLoadsHomeOnceOnline() throws Exception {
        // Saved before going offline so the same connection can be restored before the refresh.
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        setNetwork(null);
        MainActivity activity = launch(null);
        assertEquals(OFFLINE, views(activity));
        setNetwork(network);
        // After the network returns, the refresh button is expected to switch to the online views
        // and load HOME.
        activity.refreshButton.performClick();
        assertEquals(ONLINE, views(activity));
        assertEquals(HOME, activity.webView.getUrl());
    }

    @Test
    public void outsideLinksOpenInAChooser() throws Exception {
        MainActivity activity = launch(null);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Drops intents started during launch, so getNextStartedActivity sees only those caused by
        // the links below.
        shadowOf(activity).clearNextStartedActivities();
        for (String url : new String[]{"tel:123", "mailto:a@b.example", "https://zoom.us/j/1", "https://www.whatsapp.com/",
                "https://twitter.com/x", "https://www.linkedin.com/x", "https://m.facebook.com/x", "https://www.facebook.com/x"}) {
            // Each of these links must be claimed by the app (true) and started as a chooser
            // wrapping an ACTION_VIEW of the exact URL.
            assertTrue(url, client.shouldOverrideUrlLoading(activity.webView, url));
            Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW + " " + url, view.getAction() + " " + view.getDataString());
        }
        // A link under HOME stays in the WebView: the method returns false and nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, HOME + "x"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pageErrorShowsNoInternet() throws Exception {
        MainActivity activity = launch(null);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, delivered through the four-argument callback.
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, -2, "offline", HOME);
        assertEquals(OFFLINE, views(activity));
    }

    @Test
    public void popupOpensInADialogUntilCancelled() throws Exception {
        MainActivity activity = launch(null);
        // onCreateWindow is expected to place the popup WebView in this transport, which the test
        // reads back afterwards.
        WebView.WebViewTransport transport = activity.webView.new WebViewTransport();
        Message message = Message.obtain(new Handler(), 0, transport);
        // The arguments are isDialog false and isUserGesture true.
        shadowOf(activity.webView).getWebChromeClient().onCreateWindow(activity.webView, false, true, message);
        WebView popup = transport.getWebView();
        assertTrue(activity.popupDialog.isShowing() && popup.getSettings().getJavaScriptEnabled());
        // The popup must receive the activity's own analyticsInterface object under the name
        // AnalyticsWebInterface.
        assertSame(activity.analyticsInterface, shadowOf(popup).getJavascriptInterface("AnalyticsWebInterface"));
        activity.popupDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        finishCalls();
        assertFalse(activity.popupDialog.isShowing());
        assertTrue(shadowOf(popup).wasDestroyCalled());
    }

    @Test
    public void downloadIsHandedToTheDownloadManager() throws Exception {
        MainActivity activity = launch(null);
        String url = HOME + "files/get?id=1";
        // The cookie for the download URL is expected to travel as a "cookie" request header next
        // to the page's user agent.
        CookieManager.getInstance().setCookie(url, "sid=7");
        // The arguments are the URL, user agent, content disposition, MIME type and content
        // length.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "Agent/1", "attachment; filename=notes.pdf", "application/pdf", 10);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(0));
        assertEquals(url + " application/pdf [Pair{cookie sid=7}, Pair{User-Agent Agent/1}]",
                request.getUri() + " " + request.getMimeType() + " " + request.getRequestHeaders());
        // The file name is taken from the content disposition and is expected in the public
        // Download folder.
        assertTrue(request.getDestination().toString().endsWith("/Download/notes.pdf"));
    }

    @Test
    public void pageFinishedDismissesTheLoadingDialog() throws Exception {
        MainActivity activity = launch(null);
        // Run by hand to raise the progress dialog, which the page-finished callback should then
        // close.
        new LoadingRunnable(activity).run();
        assertTrue(activity.progressDialog.isShowing());
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, HOME);
        assertFalse(activity.progressDialog.isShowing());
    }
}
