package com.example.modulejdzh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class APICloudJDZHTest {
  private APICloudJDZH module;

  @Before
  public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    module = new APICloudJDZH(new UZWebView(activity));
  }

  @Test
  public void initJDZHReportsWhetherTheSdkStarted() throws Exception {
    assertEquals("[{\"initStatus\":true}]", init("{\"key\":\"k\",\"miyao\":\"s\"}"));
    assertEquals("[{\"initStatus\":false}]", init("{\"key\":\"\",\"miyao\":\"s\"}"));
  }

  private String init(String params) throws Exception {
    List<JSONObject> results = new ArrayList<>();
    module.jsmethod_initJDZH(new UZModuleContext(new JSONObject(params), results::add));
    shadowOf(Looper.getMainLooper()).idle();
    return results.toString();
  }
}
