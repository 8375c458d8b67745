/*
 * WebViewClient that adds no behavior, so every callback keeps the default handling.
 */
package app.ui;

import android.webkit.WebViewClient;

public final class BrowserWebViewClient extends WebViewClient {

    public BrowserWebViewClient() {
        super();
    }
}
