/*
 * Shows a remote privacy policy page in a WebView, with a back button and a back-press callback
 * registered at creation. Before the page loads, the WebView gets custom chrome and view clients,
 * its cache and history are cleared, and JavaScript is enabled.
 */
package com.simple.quasavel.Activites;

import app.ui.BaseThemedActivity;
import app.ui.BrowserChromeClient;
import app.ui.BrowserWebViewClient;

import compat.NavigationClickListener;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.CloseOnBackCallback;

import com.simple.quasavel.R;

public class PrivacyActivity extends BaseThemedActivity {

    public CloseOnBackCallback backCallback;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy);

        backCallback = new CloseOnBackCallback(2, this, true);
        getOnBackPressedDispatcher().addCallback(this,backCallback);

        View viewById = findViewById(R.id.backButton);
        NavigationClickListener listener = new NavigationClickListener(this, 4);
        viewById.setOnClickListener(listener);
        WebView webView = (WebView) findViewById(R.id.Privacy_webview);
        webView.setWebChromeClient(new BrowserChromeClient());
        webView.setWebViewClient(new BrowserWebViewClient());
        // clearCache(true) also removes disk files, so the page cannot come from a stored copy.
        // Clearing history leaves nothing for the WebView to go back to.
        webView.clearCache(true);
        webView.clearHistory();
        // Both settings are applied before loadUrl so they hold for the first page load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl("https://policy.example/privacy.html");
    }
}
