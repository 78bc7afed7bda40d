// Stand-in for the hybrid-app engine's web view (a host program, not served): the page-script
// side of a window. Modules are made on it and use its Context and its parent as the window.
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.webkit.WebView;

public class UZWebView extends WebView {

    public UZWebView(Context context) {
        super(context);
    }
}
