package com.example.modulevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class APICloudVideoTest {
    private RelativeLayout window;
    private APICloudVideo module;
    private final List<JSONObject> events = new ArrayList<>();

    @Before
    public void setUp() {
        // The device's decoder: every source plays but those named "missing".
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.toString().contains("missing")
                ? null : new ShadowMediaPlayer.MediaInfo(100000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        window = new RelativeLayout(activity);
        UZWebView webView = new UZWebView(activity);
        window.addView(webView);
        activity.setContentView(window);
        module = new APICloudVideo(webView);
    }

    @Test
    public void openScrollVideoPutsTheListInTheWindowAndPlaysPageZero() throws Exception {
        module.jsmethod_addEventListener(context("{}", events));
        assertEquals("{\"status\":true}", open("a", "b").get(0).toString());

        assertTrue(player(0).getCurrentPlayState() >= VideoView.STATE_PREPARING);
        JSONObject selected = events.get(0);
        assertEquals("onPageSelected", selected.getString("evenType"));
        assertEquals(0, selected.getInt("xh"));
        assertTrue(selected.getString("itemData").contains("uid=a"));
    }

    private List<JSONObject> open(String... uids) throws Exception {
        List<JSONObject> results = new ArrayList<>();
        JSONObject params = new JSONObject()
                .put("rect", "{\"x\":0,\"y\":0,\"w\":300,\"h\":400}")
                .put("userData", entries(uids));
        module.jsmethod_openScrollVideo(context(params.toString(), results));
        settle();
        return results;
    }

    private static String entries(String... uids) throws Exception {
        JSONArray array = new JSONArray();
        for (String uid : uids) {
            array.put(new JSONObject().put("uid", uid).put("imageUrl", "file:///covers/" + uid + ".png")
                    .put("videoUrl", "file:///videos/" + uid + ".mp4").put("isLocalCache", false));
        }
        return array.toString();
    }

    private static UZModuleContext context(String json, List<JSONObject> into) throws Exception {
        return new UZModuleContext(new JSONObject(json), into::add);
    }

    private RecyclerView list() {
        return window.findViewById(R.id.recyclerView);
    }

    private View page(int position) {
        return list().getLayoutManager().findViewByPosition(position);
    }

    private VideoView player(int position) {
        return page(position).findViewById(R.id.player);
    }

    /** Runs the main looper and lets the modules' worker threads post their results. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
        }
    }
}
