/*
 * Tests the APICloudJDZH module's two calls on a Robolectric activity. initJDZH is expected to
 * answer initStatus true when key and miyao are both given, and false when key is empty.
 * openJdAppByUrl is expected to answer state "1" when an activity opened the url and "0"
 * otherwise. Each call's results are gathered by the call helper after the main looper runs.
 */
package com.example.modulejdzh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class APICloudJDZHTest {
  private Activity activity;
  private APICloudJDZH module;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Each test gets a fresh module, on a web view that belongs to no window.
    module = new APICloudJDZH(new UZWebView(activity));
  }

  @Test
  public void initJDZHReportsWhetherTheSdkStarted() throws Exception {
    assertEquals("[{\"initStatus\":true}]",
        call(APICloudJDZH::jsmethod_initJDZH, "{\"key\":\"k\",\"miyao\":\"s\"}"));
    assertEquals("[{\"initStatus\":false}]",
        call(APICloudJDZH::jsmethod_initJDZH, "{\"key\":\"\",\"miyao\":\"s\"}"));
  }

  @Test
  public void openJdAppByUrlReportsWhetherAnActivityOpenedTheUrl() throws Exception {
    ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
    ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
    packageManager.addActivityIfNotPresent(browser);
    IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addDataScheme("https");
    packageManager.addIntentFilterForActivity(browser, filter);

    assertEquals("[{\"state\":\"1\"}]",
        call(APICloudJDZH::jsmethod_openJdAppByUrl, "{\"url\":\"https://shop.example.com/item/1\"}"));
    // The activity started carries the url unchanged as its data.
    assertEquals("https://shop.example.com/item/1", shadowOf(activity).getNextStartedActivity().getDataString());
    assertEquals("[{\"state\":\"0\"}]",
        call(APICloudJDZH::jsmethod_openJdAppByUrl, "{\"url\":\"shopapp://item/1\"}"));
  }

  /** Hands a call to the module as the engine does and returns what its callback got. */
  private String call(BiConsumer<APICloudJDZH, UZModuleContext> method, String params) throws Exception {
    List<JSONObject> results = new ArrayList<>();
    // results::add keeps every success call, in order.
    method.accept(module, new UZModuleContext(new JSONObject(params), results::add));
    // asyncInitSdk answers through a post to the main looper, so without idle the list would still
    // be empty.
    shadowOf(Looper.getMainLooper()).idle();
    // The list's toString gives the [{...}] form the assertions compare.
    return results.toString();
  }
}
