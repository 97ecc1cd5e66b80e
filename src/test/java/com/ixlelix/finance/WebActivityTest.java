/*
 * Checks that WebActivity and WebsActivity load what their launching intent carries. A url extra
 * becomes the loaded URL. A form extra is loaded as HTML data instead of being fetched.
 */
package com.ixlelix.finance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static WebView open(Class<? extends WebActivity> cls, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value);
        // setup() takes the activity through create, start and resume, so whatever it loads at
        // creation is already recorded by the WebView's shadow.
        return Robolectric.buildActivity(cls, intent).setup().get().findViewById(R.id.webView);
    }

    @Test
    public void showsTheUrlOrTheFormItIsGiven() {
        WebView page = open(WebActivity.class, "url", "http://127.0.0.1/help");
        assertEquals("http://127.0.0.1/help", shadowOf(page).getLastLoadedUrl());

        WebView form = open(WebActivity.class, "form", "<form action=\"pay\"></form>");
        // The form string must come back unchanged as the loaded data, with the text/html mime
        // type.
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(form).getLastLoadDataWithBaseURL();
        assertEquals("<form action=\"pay\"></form>", data.data);
        assertEquals("text/html", data.mimeType);

        // WebsActivity passes open's bound, so it is a WebActivity subclass, and it must honour
        // the same url extra.
        WebView ticket = open(WebsActivity.class, "url", "http://127.0.0.1/ticket?sid=1");
        assertEquals("http://127.0.0.1/ticket?sid=1", shadowOf(ticket).getLastLoadedUrl());
    }
}
