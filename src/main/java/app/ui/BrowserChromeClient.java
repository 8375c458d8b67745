/*
 * WebChromeClient that adds no behavior, so every callback keeps the default handling.
 */
package app.ui;

import android.webkit.WebChromeClient;

public final class BrowserChromeClient extends WebChromeClient {

    public BrowserChromeClient() {
        super();
    }
}
