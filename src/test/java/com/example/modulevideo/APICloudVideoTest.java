/*
 * Drives APICloudVideo through its jsmethod_ calls on a Robolectric window. It checks the list the
 * module inserts, its players' states and the events its listener gets. setUp makes every source
 * playable except missing.mp4. Pages and players are found by list position and need open to have
 * run first, since list() is null before. The scale type is read by reflection, and settle,
 * swipeTo and tap move both looper time and real time on.
 */
package com.example.modulevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.modulevideo.bean.VideoBean;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class APICloudVideoTest {
    private RelativeLayout window;
    private APICloudVideo module;
    /**
     * These are all results sent to the listener's context, in order, and last() reads the newest.
     */
    private final List<JSONObject> events = new ArrayList<>();

    @Before
    public void setUp() {
        // The device's decoder: every source plays but those named "missing".
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(DataSource.toDataSource(
                "file:///videos/missing.mp4")) ? null : new ShadowMediaPlayer.MediaInfo(100000, 0));
        // Players fail on calls made in the wrong state, so a misordered call shows up in the
        // tests.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        window = new RelativeLayout(activity);
        UZWebView webView = new UZWebView(activity);
        window.addView(webView);
        activity.setContentView(window);
        // The module's views go into window, the web view's parent.
        module = new APICloudVideo(webView);
    }

    @Test
    public void openScrollVideoPutsTheListInTheWindowAndPlaysPageZero() throws Exception {
        // The listener is registered before open, so the onPageSelected for page 0 lands in
        // events.
        module.jsmethod_addEventListener(context("{}", events));
        assertEquals("{\"status\":true}", open("a", "b").get(0).toString());

        // After one settle, page 0 may still be preparing or may already be playing, so any state
        // from preparing on is accepted.
        assertTrue(player(0).getCurrentPlayState() >= VideoView.STATE_PREPARING);
        JSONObject selected = events.get(0);
        assertEquals("onPageSelected", selected.getString("evenType"));
        assertEquals(0, selected.getInt("xh"));
        assertTrue(selected.getString("itemData").contains("uid=a"));
    }

    @Test
    public void pagingReleasesThePageLeftAndPlaysThePageReached() throws Exception {
        module.jsmethod_addEventListener(context("{}", events));
        open("a", "b");
        View first = page(0);
        ImageView firstCover = first.findViewById(R.id.iv_image);
        // One second of real time for worker threads, then a settle, so the first cover has been
        // hidden before the swipe.
        Thread.sleep(1000);
        settle();
        assertEquals(View.GONE, firstCover.getVisibility());

        swipeTo(1);
        assertEquals(1, last().getInt("xh"));
        assertEquals(VideoView.STATE_PLAYING, player(1).getCurrentPlayState());
        // The page left keeps its view, but its player must be back to idle with its cover shown
        // again.
        assertEquals(VideoView.STATE_IDLE, ((VideoView) first.findViewById(R.id.player)).getCurrentPlayState());
        assertEquals(View.VISIBLE, firstCover.getVisibility());
    }

    @Test
    public void addEventListenerReportsTapsAndFailedSources() throws Exception {
        module.jsmethod_addEventListener(context("{}", events));
        // "missing" is at position 1, so its source is the one setUp refuses.
        open("a", "missing");
        tap(page(0));
        assertEquals("onSingleTapUp", last().getString("evenType"));
        assertEquals(0, last().getInt("xh"));

        swipeTo(1);
        // contains is used because other events come around the error report for position 1.
        assertTrue(events.toString().contains("{\"status\":true,\"evenType\":\"onErrorVideo\",\"xh\":1}"));
    }

    @Test
    public void setScaleTypeOverridesTheSizeBasedChoice() throws Exception {
        List<Throwable> uncaught = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Failures on worker threads would otherwise pass unseen, so they are collected here and
        // must stay empty.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            addWideVideo();
            open("a", "wide", "c");
            // Page 0 has no metadata and gets CENTER_CROP, while the 1920x1080 page gets 16:9.
            // After scaleType 3, the next page reached gets MATCH_PARENT.
            assertEquals(VideoView.SCREEN_SCALE_CENTER_CROP, scaleType(player(0)));
            swipeTo(1);
            assertEquals(VideoView.SCREEN_SCALE_16_9, scaleType(player(1)));

            module.jsmethod_setScaleType(context("{\"scaleType\":3}", events));
            swipeTo(2);
            assertEquals(VideoView.SCREEN_SCALE_MATCH_PARENT, scaleType(player(2)));
            assertEquals("[]", uncaught.toString());
        } finally {
            // The previous handler is restored so later tests are not affected.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void metadataReadsNeitherStopPlaybackNorReachAnotherPage() throws Exception {
        // The metadata reader cannot open a.mp4, which the player plays.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("file:///videos/a.mp4"),
                new IllegalArgumentException("cannot open"));
        addWideVideo();
        // The wide video's read is slow: it ends only after the user has swiped on.
        CountDownLatch swiped = new CountDownLatch(1);
        // ShadowLog writes each log line to this stream. The line holding 1920 parks its thread
        // until swiped counts down, and every other line is dropped.
        ShadowLog.stream = new PrintStream(new ByteArrayOutputStream()) {
            @Override
            public void println(String line) {
                try {
                    if (line.contains("1920")) {
                        swiped.await();
                    }
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        try {
            open("wide", "a");
            VideoView widePlayer = player(0);
            swipeTo(1);
            assertEquals(VideoView.STATE_PLAYING, player(1).getCurrentPlayState());
            swiped.countDown();
            settle();
            // The page now playing keeps its own value, and the late result for the wide video
            // lands only on the wide player.
            assertEquals(5, scaleType(player(1)));
            assertEquals(1, scaleType(widePlayer));
        } finally {
            // It is counted down again in finally so a failed assertion never leaves the logging
            // thread parked, and ShadowLog.stream is reset.
            swiped.countDown();
            ShadowLog.stream = null;
        }
    }

    @Test
    public void pauseAndPlayActOnTheCurrentPlayer() throws Exception {
        open("a");
        module.jsmethod_pause(context("{}", events));
        assertEquals(VideoView.STATE_PAUSED, player(0).getCurrentPlayState());
        module.jsmethod_play(context("{}", events));
        // Resuming needs the looper to run before the state reads PLAYING.
        settle();
        assertEquals(VideoView.STATE_PLAYING, player(0).getCurrentPlayState());
    }

    @Test
    public void addVideoDataAppendsPagesThatCanBeReached() throws Exception {
        module.jsmethod_addEventListener(context("{}", events));
        open("a", "b", "c");
        // addVideoData takes the same entry array under userData, and d becomes position 3 after
        // a, b and c.
        module.jsmethod_addVideoData(context(new JSONObject().put("userData", entries("d")).toString(), events));
        swipeTo(3);
        assertEquals("onPageSelected", last().getString("evenType"));
        assertEquals(3, last().getInt("xh"));
        assertTrue(last().getString("itemData").contains("uid=d"));
    }

    @Test
    public void hideScrollVideoRemovesTheListAndSilencesEvents() throws Exception {
        module.jsmethod_addEventListener(context("{}", events));
        open("a");
        View page = page(0);
        events.clear();
        module.jsmethod_hideScrollVideo(context("{}", events));

        // Once the list is out of the window, findViewById finds nothing.
        assertNull(list());
        assertEquals(VideoView.STATE_IDLE, ((VideoView) page.findViewById(R.id.player)).getCurrentPlayState());
        // The page kept from before hiding can still take touches, but nothing may reach the
        // listener.
        tap(page);
        assertEquals("[]", events.toString());
    }

    @Test
    public void onCleanReleasesThePlayerAndDropsTheListener() throws Exception {
        module.jsmethod_addEventListener(context("{}", events));
        open("a");
        events.clear();
        // onClean is the call the engine makes when the window closes.
        module.onClean();

        assertEquals(VideoView.STATE_IDLE, player(0).getCurrentPlayState());
        tap(page(0));
        assertEquals("[]", events.toString());
    }

    @Test
    public void badInputIsRejectedOrCutShort() throws Exception {
        List<JSONObject> results = new ArrayList<>();
        // The rect lacks h, and status false is expected. rect and userData are JSON text nested
        // as strings inside the params.
        module.jsmethod_openScrollVideo(context("{\"rect\":\"{\\\"x\\\":0,\\\"y\\\":0,\\\"w\\\":300}\","
                + "\"userData\":\"[]\"}", results));
        assertEquals("[{\"status\":false}]", results.toString());

        String good = new JSONArray(entries("a")).getJSONObject(0).toString();
        // The second entry carries only a uid and is dropped, so one bean is kept. A JSON object
        // instead of an array yields an empty list.
        List<VideoBean> kept = module.getVideoBeans("[" + good + ",{\"uid\":\"b\"}]");
        assertEquals(1, kept.size());
        assertEquals("a", kept.get(0).getUid());
        assertTrue(module.getVideoBeans("{}").isEmpty());
    }

    private List<JSONObject> open(String... uids) throws Exception {
        List<JSONObject> results = new ArrayList<>();
        // rect and userData go in as JSON text, with the list at 0,0 and 300 by 400.
        JSONObject params = new JSONObject()
                .put("rect", "{\"x\":0,\"y\":0,\"w\":300,\"h\":400}")
                .put("userData", entries(uids));
        module.jsmethod_openScrollVideo(context(params.toString(), results));
        settle();
        return results;
    }

    /** A 1920x1080 video, one second long, as the metadata reader finds it. */
    private static void addWideVideo() {
        // These metadata values are returned for this exact source string, which entries("wide")
        // produces.
        ShadowMediaMetadataRetriever.addMetadata("file:///videos/wide.mp4",
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addMetadata("file:///videos/wide.mp4",
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata("file:///videos/wide.mp4",
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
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
        // into::add keeps every success call, in order.
        return new UZModuleContext(new JSONObject(json), into::add);
    }

    private RecyclerView list() {
        return window.findViewById(R.id.recyclerView);
    }

    private View page(int position) {
        // findViewByPosition returns null for a position with no attached view, so page and player
        // work only for pages laid out.
        return list().getLayoutManager().findViewByPosition(position);
    }

    private VideoView player(int position) {
        return page(position).findViewById(R.id.player);
    }

    private JSONObject last() {
        return events.get(events.size() - 1);
    }

    private static int scaleType(VideoView player) throws Exception {
        // The field is private in BaseVideoView, so it is read by reflection as a raw int.
        Field field = BaseVideoView.class.getDeclaredField("mCurrentScreenScaleType");
        field.setAccessible(true);
        return field.getInt(player);
    }

    /** The user's swipe: the list scrolls to the page and settles there. */
    private void swipeTo(int position) throws InterruptedException {
        // The smooth scroll runs on looper time, which settle then lets pass.
        list().smoothScrollToPosition(position);
        settle();
    }

    private static void tap(View page) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        settle();
    }

    /** Runs the main looper and lets the modules' worker threads post their results. */
    private static void settle() throws InterruptedException {
        // Four rounds of 200 ms looper time and 30 ms sleep pass 800 ms on the looper clock and
        // about 120 ms of real time.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
        }
    }
}
