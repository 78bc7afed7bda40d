/*
 * Replays a text file, named by the calls system property, line by line against a Robolectric
 * activity whose window holds a web view. Blank lines and lines starting with # are skipped, and
 * close stops reading. tap and swipe act on the list the video module shows, wait N lets N
 * milliseconds pass, and any other line is a module call. Modules are made on first use and kept
 * by name, so later calls reach the same instance. Once reading stops, each module gets onClean in
 * first-use order.
 */
package com.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.modulejdzh.APICloudJDZH;
import com.example.modulevideo.APICloudVideo;
import com.example.modulevideo.R;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.util.DataSource;

/**
 * Example: does the hybrid-app engine's part for the page-script calls in a file, with Robolectric
 * as the device. Run: mvn -q test -Dtest=ExampleHost -Dcalls=example/video.calls
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /**
     * The module names a call line may use. Any other name makes MODULES.get return null, and the
     * getConstructor call on it throws NullPointerException.
     */
    private static final Map<String, Class<? extends UZModule>> MODULES =
            Map.of("APICloudJDZH", APICloudJDZH.class, "APICloudVideo", APICloudVideo.class);
    /**
     * The LinkedHashMap keeps modules in first-use order, which is the order onClean runs in.
     */
    private final Map<String, UZModule> modules = new LinkedHashMap<>();
    private RelativeLayout window;

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        setUpDevice(activity);
        window = new RelativeLayout(activity);
        UZWebView webView = new UZWebView(activity);
        window.addView(webView);
        activity.setContentView(window);

        // The whole file is read before any line runs, and an unset calls property makes Paths.get
        // throw.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.equals("close")) {
                break;
            } else if (line.equals("tap")) {
                tap(currentPage());
            } else if (line.equals("swipe")) {
                // The list scrolls down by its own height. The page reached is then found again by
                // currentPage.
                list().smoothScrollBy(0, list().getHeight());
            } else if (line.startsWith("wait ")) {
                // The text after the five-character prefix is trimmed and parsed, so "wait 1000"
                // settles for 1000 ms. A non-number throws NumberFormatException.
                settle(Long.parseLong(line.substring(5).trim()));
            } else {
                call(webView, line);
            }
            // Every handled line, wait included, is followed by 300 ms, so "wait 1000" lets 1300
            // ms pass in all.
            settle(300);
        }
        // The window closes.
        for (UZModule module : modules.values()) {
            // onClean is protected, so it is looked up on UZModule and made accessible.
            // Method.invoke still dispatches virtually, so a module's own override runs.
            Method onClean = UZModule.class.getDeclaredMethod("onClean");
            onClean.setAccessible(true);
            onClean.invoke(module);
        }
        settle(300);
    }

    /** The device: a media player that plays what it can open, and a browser for web pages. */
    private static void setUpDevice(Activity activity) throws Exception {
        // The source string lives in a private field of DataSource, read here by reflection inside
        // the provider.
        Field source = DataSource.class.getDeclaredField("dataSource");
        source.setAccessible(true);
        // A source gets media info, with a 60000 ms duration, only if its URL opens. A URL that
        // cannot be opened gets null.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            try (InputStream in = new URL((String) source.get(dataSource)).openStream()) {
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            } catch (Exception e) {
                return null;
            }
        });
        // Like a real player, calls made in the wrong state fail instead of going on.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // This browser activity answers VIEW intents for http and https, so opening a web page
        // resolves to an activity.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        packageManager.addIntentFilterForActivity(browser, filter);
    }

    /** A line "Module.method {json}": the engine hands the call to the module's jsmethod_. */
    private void call(UZWebView webView, String line) throws Exception {
        // The line is split at the first space. "APICloudVideo.play" alone gets params {}, while
        // "APICloudVideo.openScrollVideo {...}" keeps everything after the space as JSON.
        int space = line.indexOf(' ');
        String target = space < 0 ? line : line.substring(0, space);
        String params = space < 0 ? "{}" : line.substring(space + 1);
        // A target without a dot makes indexOf return -1, and substring then throws.
        String moduleName = target.substring(0, target.indexOf('.'));
        String methodName = target.substring(target.indexOf('.') + 1);
        UZModule module = modules.get(moduleName);
        if (module == null) {
            module = MODULES.get(moduleName).getConstructor(UZWebView.class).newInstance(webView);
            modules.put(moduleName, module);
        }
        // Each call gets a new context whose callback prints the target with every result. Events
        // a listener sends later are therefore printed under the target that registered it.
        module.getClass().getMethod("jsmethod_" + methodName, UZModuleContext.class).invoke(module,
                new UZModuleContext(new JSONObject(params),
                        ret -> System.out.println(target + " -> " + ret)));
    }

    private RecyclerView list() {
        return window.findViewById(R.id.recyclerView);
    }

    /**
     * This is the page fully shown in the list. If no page is fully visible, the position is -1
     * and findViewByPosition returns null.
     */
    private View currentPage() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) list().getLayoutManager();
        return layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
    }

    /**
     * A down and an up at (10, 10), 50 ms apart, are dispatched straight to the page view.
     */
    private static void tap(View page) {
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Lets the time pass: runs the main looper and lets the modules' worker threads run. */
    private static void settle(long millis) throws InterruptedException {
        // Each step moves the looper clock 50 ms and sleeps 50 ms of real time for worker threads.
        // Values round up, so 120 runs three steps and 150 ms pass.
        for (long passed = 0; passed < millis; passed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
