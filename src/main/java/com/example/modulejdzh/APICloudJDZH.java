/*
 * Connects script calls to the Kepler SDK. initJDZH starts the SDK asynchronously and reports an
 * initStatus flag, and openJdAppByUrl opens a URL through the SDK's web view service. initjd runs
 * before each open because it rebuilds the static attach parameter and status callback that the
 * open call reads.
 */
package com.example.modulejdzh;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class APICloudJDZH extends UZModule {
  /**
   * Shared by every instance. Each initjd call replaces it, so only the latest caller's callback
   * is in use.
   */
  private static KeplerAttachParameter mKeplerAttachParameter;
  private static OpenAppAction mOpenAppAction;
  private Context context;
  /**
   * Created with no looper argument, so it is tied to the looper of the thread that first
   * initialises this class. Status results are posted to run there.
   */
  private static Handler mHandler = new Handler();

  public APICloudJDZH(UZWebView webView) {
    super(webView);
    context=webView.getContext();
  }
  private void toast(String str){
    Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
  }

  /**
   * Reads "key" and "miyao" from the call arguments. The listener answers once, with initStatus
   * true on success or false on failure.
   */
  public void jsmethod_initJDZH(final UZModuleContext moduleContext){
    String key=moduleContext.optString("key");
    String secret=moduleContext.optString("miyao");
    KeplerApiManager.asyncInitSdk((Application) context.getApplicationContext(), key, secret, new AsyncInitListener() {

      @Override
      public void onSuccess() {
        Log.d("test", "Kepler asyncInitSdk onSuccess ");
        try {
         JSONObject ret=new JSONObject();
         ret.put("initStatus",true);
         moduleContext.success(ret,true);
        } catch (Exception e) {

        }
      }

      @Override
      public void onFailure() {
        Log.d("test", "Kepler asyncInitSdk 授权失败，请检查lib 工程资源引用；包名,签名证书是否和注册一致");
        try {
          JSONObject ret=new JSONObject();
          ret.put("initStatus",false);
        moduleContext.success(ret,true);
        } catch (Exception e) {

        }
      }
    });
  }

  public void jsmethod_openJdAppByUrl(UZModuleContext moduleContext){
    String url= moduleContext.optString("url");
    // Runs before the open call so that the static fields it passes hold this context's callback.
    initjd(moduleContext);
    try {
      KeplerApiManager.getWebViewService().openAppWebViewPage(context, url, mKeplerAttachParameter, mOpenAppAction);
    } catch (Exception e) {
      e.printStackTrace();
      try {
        // If the open call throws, the caller still gets an answer of state "0".
        moduleContext.success(new JSONObject().put("state", "0"), true);
      } catch (JSONException e1) {
        e1.printStackTrace();
      }
    }
  }


  private void initjd(final UZModuleContext moduleContext) {
    mKeplerAttachParameter = new KeplerAttachParameter();
    mOpenAppAction = new OpenAppAction() {
      @Override
      public void onStatus(final int status, final String url) {
        mHandler.post(new Runnable() {
          @Override
          public void run() {
            // Statuses 3, 4, 2 and -1100 map to state "0", and status 0 maps to "1". Any other
            // status sends nothing back.
            if (status == 3 || status == 4 || status == 2 || status == -1100) {
              JSONObject ret = new JSONObject();
              try {
                ret.put("state", "0");
                moduleContext.success(ret, true);
              } catch (JSONException e) {
                e.printStackTrace();
              }

            } else if (status == 0) {
              JSONObject ret = new JSONObject();
              try {

                ret.put("state", "1");
                moduleContext.success(ret, true);
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          }
        });
      }


    };
  }
}
