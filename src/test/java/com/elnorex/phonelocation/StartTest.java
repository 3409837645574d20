/*
 * Checks launching MainActivity with and without a cached account. Signed in, its three fragments
 * sit in tab order; signed out, it finishes and opens LoginActivity, whose form refuses an empty
 * password, creates an unknown account on first login and refuses a wrong password afterwards.
 */
package com.elnorex.phonelocation;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.elnorex.phonelocation.activity.LoginActivity;
import com.elnorex.phonelocation.fragment.AddressFragment;
import com.elnorex.phonelocation.fragment.FriendFragment;
import com.elnorex.phonelocation.fragment.SettingFragment;
import com.elnorex.phonelocation.net.net.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void withAnAccountTheThreeTabsShowTheFragments() throws Exception {
        login("13901001234");
        MainActivity activity = start(null);
        Class<?>[] fragments = {AddressFragment.class, FriendFragment.class, SettingFragment.class};
        for (int i = 0; i < 3; i++) {
            assertEquals(fragments[i], activity.getSupportFragmentManager().getFragments().get(i).getClass());
        }
        // Answers arrive after destroy.
        synchronized (server) {
            // Holding the server's monitor blocks its synchronized handle, so this activity's
            // requests are answered only after destroy; the sleep gives those answers time to
            // land, and stopServer's crash check catches a callback that fails on the destroyed
            // activity.
            Robolectric.buildActivity(MainActivity.class).setup().destroy();
        }
        Thread.sleep(500);
    }

    /**
     * Fills both fields and clicks login without waiting; callers wait for the outcome.
     */
    private static LoginActivity type(LoginActivity activity, String phone, String password) {
        ((TextView) activity.findViewById(R.id.etPhone)).setText(phone);
        ((TextView) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btLogin).performClick();
        return activity;
    }

    @Test
    public void withoutOneLoginRefusesAnEmptyFieldMakesTheAccountAndRefusesAWrongPassword() throws Exception {
        // Built directly rather than through setup, so it is not in controllers and stopServer
        // does not destroy it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        LoginActivity activity = type(next(main, LoginActivity.class), "13901001234", "");
        waitFor(() -> toasted("请输入号码和密码"));
        // 13901001234 has no account yet, so the server creates it with this password.
        type(activity, "13901001234", "secret");
        waitFor(activity::isFinishing);
        assertEquals("13901001234", CacheUtils.getLoginData().getUserName());
        assertEquals("13901001234", CacheUtils.getUserPassword().getUserName());
        next(activity, MainActivity.class);
        // A fresh LoginActivity with the wrong password shows the server's refusal as a toast and
        // stays open.
        LoginActivity again = type(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13901001234", "wrong");
        waitFor(() -> toasted("密码错误"));
        assertFalse(again.isFinishing());
    }
}
