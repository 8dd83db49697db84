/*
 * Writes an HTML page into the app's cache, routes to the web screen with the file's URI as url,
 * checks that WebViewActivity was started and that its top bar ends up showing the page's title.
 * The PageLoadingWebView shadow, installed through @Config, supplies what the screen needs from
 * the browser: on loadUrl of a file URL it reads the page, pulls out its title and posts
 * onReceivedTitle to the chrome client. The main looper is idled after setup so that the posted
 * title reaches the screen before the assertion.
 */
package com.yr.base.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.uikit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The route web_view/index opens the web screen, which shows the title of the page it loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebScreenTest.PageLoadingWebView.class)
public class WebScreenTest {

    @Test
    public void routeOpensPageAndTopBarShowsItsTitle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File page = new File(app.getCacheDir(), "agreement.html");
        try (FileOutputStream out = new FileOutputStream(page)) {
            out.write("<html><head><title>User agreement</title></head><body>Terms</body></html>"
                    .getBytes(StandardCharsets.UTF_8));
        }

        // A bare activity only launches the route; Robolectric records the started intent rather
        // than running the screen, so the intent is read back and the screen is built from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouteRequest request = Router.getInstance().createRequest("exampleapp://m.app.example/web_view/index");
        request.putString("url", Uri.fromFile(page).toString());
        request.go(from);

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // Building from the started intent hands the screen the same url extra that the request
        // carried.
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        // Runs the title Runnable posted by the shadow; before it runs, the top bar still holds
        // whatever title it was set up with.
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = screen.findViewById(R.id.tv_top_bar_title);
        assertEquals("User agreement", title.getText().toString());
    }

    /**
     * Plays the browser engine, which cannot run on a JVM: a loaded file:// page (one under
     * android_asset from the app's assets) reports its title to the WebChromeClient, on the main
     * thread, as a real WebView does.
     */
    @Implements(WebView.class)
    public static class PageLoadingWebView extends ShadowWebView {

        @RealObject
        private WebView realWebView;

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
            // Keeps ShadowWebView's own record of the load before the title report is added.
            super.loadUrl(url, additionalHttpHeaders);
            // Only file: URLs are read; any other scheme loads with no title report.
            if (!url.startsWith("file:")) {
                return;
            }
            try {
                String path = Uri.parse(url).getPath();
                Matcher asset = Pattern.compile("/+android_asset/(.*)").matcher(path);
                byte[] page = asset.matches()
                        ? RuntimeEnvironment.getApplication().getAssets().open(asset.group(1)).readAllBytes()
                        : Files.readAllBytes(new File(path).toPath());
                String html = new String(page, StandardCharsets.UTF_8);
                // DOTALL and the lazy group take the first title even across line breaks; for the
                // page above, the trimmed group is "User agreement". A page with no title posts
                // nothing.
                Matcher matcher = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL).matcher(html);
                if (matcher.find()) {
                    final String pageTitle = matcher.group(1).trim();
                    // Posted rather than called, so the title arrives on the main thread after
                    // loadUrl has returned, and the client is read when the Runnable runs.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            WebChromeClient client = getWebChromeClient();
                            // With no chrome client set, the title is dropped.
                            if (client != null) {
                                client.onReceivedTitle(realWebView, pageTitle);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // loadUrl cannot throw checked exceptions, so a missing file or asset is rethrown
                // unchecked and fails the test.
                throw new IllegalStateException(e);
            }
        }
    }
}
