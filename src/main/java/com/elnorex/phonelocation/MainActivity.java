/*
 * Hosts three swiped pages: locating a number, friends and settings. Before any of that, it sends
 * a user with no saved user name to the login screen. The location page is kept in a field so that
 * click handlers declared on this activity can forward to it.
 */
package com.elnorex.phonelocation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.elnorex.phonelocation.activity.LoginActivity;
import com.elnorex.phonelocation.fragment.AddressFragment;
import com.elnorex.phonelocation.fragment.FriendFragment;
import com.elnorex.phonelocation.fragment.SettingFragment;
import com.elnorex.phonelocation.net.net.CacheUtils;

public class MainActivity extends AppCompatActivity {
    /**
     * Page titles are indexed in step with the fragments array built in onCreate, so both must
     * keep the same order and length.
     */
    private static final String[] TITLES = {"号码定位", "好友", "设置"};
    private AddressFragment addressFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty stored user name means no login was saved. The activity starts the login screen
        // and finishes itself, and the return keeps setContentView from running.
        if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        addressFragment = new AddressFragment();
        // The phoneNumber extra is null when the launching intent carries none, and it is handed
        // to the friends page as is.
        Fragment[] fragments = {addressFragment, FriendFragment.newInstance(getIntent().getStringExtra("phoneNumber")), new SettingFragment()};
        ViewPager pager = findViewById(R.id.pager);
        // With three pages the limit is 2, so no page is destroyed while swiping and each keeps
        // its state.
        pager.setOffscreenPageLimit(fragments.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
    }

    /** fragment_address's buttons name these in android:onClick. */
    public void panoramaClick(View view) {
        addressFragment.panoramaClick(view);
    }

    public void historyClick(View view) {
        addressFragment.historyClick(view);
    }
}
