// Stand-in for AdvancedWebView (library not served): the app uses only android.webkit.WebView's
// own methods on it, so it is a plain WebView for layouts.
package im.delight.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {

    public AdvancedWebView(Context context, AttributeSet attrs) {
        // Settings stay at the WebView defaults here; the library's constructor enables JavaScript
        // and storage.
        super(context, attrs);
    }
}
