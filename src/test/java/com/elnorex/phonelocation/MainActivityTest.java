package com.elnorex.phonelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.elnorex.phonelocation.activity.LoginActivity;
import com.elnorex.phonelocation.fragment.AddressFragment;
import com.elnorex.phonelocation.fragment.FriendFragment;
import com.elnorex.phonelocation.fragment.SettingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class MainActivityTest extends AppTest {

    @Test
    public void withoutAccountOpensLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withAccountShowsThreeTabs() throws Exception {
        login("13901001234");
        MainActivity activity = start(null);
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertEquals("好友", ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getPageTitle(1));
        assertTrue(fragments.get(0) instanceof AddressFragment);
        assertTrue(fragments.get(1) instanceof FriendFragment);
        assertTrue(fragments.get(2) instanceof SettingFragment);
    }
}
