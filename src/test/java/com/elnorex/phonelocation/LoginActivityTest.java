package com.elnorex.phonelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.elnorex.phonelocation.activity.LoginActivity;
import com.elnorex.phonelocation.net.net.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTest {

    private static LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btLogin).performClick();
        return activity;
    }

    @Test
    public void firstLoginMakesTheAccountAndAWrongPasswordIsRefused() throws Exception {
        LoginActivity activity = login("13901001234", "secret");
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13901001234", CacheUtils.getLoginData().getUserName());
        assertEquals("13901001234", CacheUtils.getUserPassword().getUserName());
        LoginActivity again = login("13901001234", "wrong");
        waitFor(() -> toasted("密码错误"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void emptyFieldIsRefused() throws Exception {
        LoginActivity activity = login("13901001234", "");
        waitFor(() -> toasted("请输入号码和密码"));
        assertFalse(activity.isFinishing());
    }
}
