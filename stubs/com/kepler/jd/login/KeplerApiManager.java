// Stand-in for the shop SDK's entry point (outside code, not served; its sign-in service is not
// rebuilt): init checks only that a key and a secret are given, and pages open through Android.
package com.kepler.jd.login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {

    /** Answers later on the main looper: onFailure() when the key or the secret is empty. */
    public static void asyncInitSdk(Application application, final String appKey, final String appSecret,
                                    final AsyncInitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
                    listener.onFailure();
                } else {
                    listener.onSuccess();
                }
            }
        });
    }

    public static WebViewService getWebViewService() {
        return new WebViewService();
    }

    public static class WebViewService {

        /** Opens the url with an activity that answers it (status 0), or reports status 3. */
        public void openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter,
                                       OpenAppAction action) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                context.startActivity(intent);
                action.onStatus(0, url);
            } else {
                action.onStatus(3, url);
            }
        }
    }
}
