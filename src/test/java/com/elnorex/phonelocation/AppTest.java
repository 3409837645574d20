/*
 * Base of the Robolectric cases. Before each case it starts AppServer on the port named by the
 * manifest's API_HOST and points the JVM's HTTP proxy at it; after each case it destroys every
 * activity built through setup, drains the main looper, stops the server and fails if any thread
 * crashed. The helpers sign in directly through the API, start activities, poll until work
 * finished on worker threads has reached the main looper, and drive the newest support
 * AlertDialog.
 */
package com.elnorex.phonelocation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnorex.phonelocation.net.net.CacheUtils;
import com.elnorex.phonelocation.net.net.HttpUtils;
import com.elnorex.phonelocation.net.net.common.CommonApiService;
import com.elnorex.phonelocation.net.net.common.dto.LoginDto;
import com.elnorex.phonelocation.util.PublicUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/** Starts the app server stand-in at the manifest's address, also as the geocoder's proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    AppServer server;
    Throwable crash;

    @Before
    public void startServer() throws Exception {
        // API_HOST must name its port explicitly, since URI.getPort gives -1 when the address has
        // none.
        int port = URI.create(PublicUtil.metadata("API_HOST")).getPort();
        server = new AppServer().start(port);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Exceptions on worker threads would otherwise pass unseen; stopServer fails the case if
        // one was recorded here.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash = e);
    }

    @After
    public void stopServer() {
        // Destroyed activities can no longer take later cases' events; idle then runs whatever the
        // destroys posted.
        controllers.forEach(ActivityController::destroy);
        controllers.clear();
        idle();
        server.stop();
        // Checked last, after the looper has drained, so a crash in a late callback still fails
        // this case.
        assertNull(crash);
    }

    /**
     * The API methods here return their answer directly on the calling thread, unlike the app's
     * calls.
     */
    static final CommonApiService API = HttpUtils.getInstance().getService(CommonApiService.class);

    /** A first login makes the account. */
    static void login(String userName) {
        // The server creates the account on the first login under a new name and refuses a wrong
        // password; the login data and credentials go into CacheUtils so that activities started
        // next find a signed-in user.
        CacheUtils.setLoginData(API.login(new LoginDto(userName, "secret")).getData());
        CacheUtils.setUserNamePassword(userName, "secret");
    }

    static MainActivity start(Intent intent) throws InterruptedException {
        // setup runs create, start and resume; idle and the wait then let the first server answers
        // settle before the caller looks.
        MainActivity activity = setup(MainActivity.class, intent);
        idle();
        waitFor(() -> !busy());
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's calls run on worker threads, and answer on the main looper. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds; each round drains the main looper, where
        // worker results land, and a condition that never holds fails the final assert.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static boolean busy() {
        // Any ProgressDialog still showing counts as work in flight.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    static boolean toasted(String text) {
        // Only the latest toast counts, so waiting for a message fails once another toast has
        // replaced it.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The app's own dialogs are support AlertDialogs. */
    static AlertDialog dialog() {
        // Takes the last AlertDialog shown; with none, get throws NoSuchElementException.
        return (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).reduce((a, b) -> b).get();
    }

    /**
     * Fills android.R.id.edit of the newest AlertDialog and presses its positive button; ok idles
     * the looper only once, so a press that starts a server call still needs a waitFor.
     */
    static void enter(String number) {
        ((TextView) dialog().findViewById(android.R.id.edit)).setText(number);
        ok();
    }

    static void ok() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static <T extends Activity> T next(Activity activity, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once; when nothing was started, the null intent fails here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return setup(type, intent);
    }

    /** Destroyed after each test, lest its FriendFragment take later tests' events. */
    static final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * Each controller goes into the static list, which stopServer empties after destroying them.
     */
    static <T extends Activity> T setup(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        return controller.setup().get();
    }

    static View content(Activity activity) {
        // The first child of the content frame is the layout set as content, which for street view
        // and history is the map or panorama view itself.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
