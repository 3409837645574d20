/*
 * Drives the map tab of MainActivity against the local AppServer, whose geocoder knows three
 * cities. Each case signs in, starts the activity, types a number into the query dialog and waits
 * until no progress dialog shows, then checks the map's status and markers, the info card's texts,
 * and the street-view and history screens started for the found point.
 */
package com.elnorex.phonelocation;

import static org.junit.Assert.*;

import android.view.View;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.elnorex.phonelocation.activity.HistoryActivity;
import com.elnorex.phonelocation.activity.PanoramaActivity;

import org.junit.Before;
import org.junit.Test;

public class AddressFragmentTest extends AppTest {
    private MainActivity activity;
    private BaiduMap map;

    /**
     * Without a cached account MainActivity finishes at once and opens login, as StartTest shows,
     * so each case signs in first.
     */
    @Before
    public void openMain() throws Exception {
        login("13901001234");
        activity = start(null);
        // This BaiduMap keeps the last status and markers it was given, so the assertions read
        // them straight back.
        map = ((TextureMapView) activity.findViewById(R.id.bmapView)).getMap();
    }

    /** Enters the number in the query dialog and waits for the geocoder's answer. */
    private void lookUp(String number) throws Exception {
        // enter fills the newest dialog's field and presses OK; the answer comes back through a
        // worker thread, so the wait lasts until the progress dialog closes.
        enter(number);
        waitFor(() -> !busy());
    }

    @Test
    public void looksTheNumberUpOnTheMap() throws Exception {
        lookUp("13920001234");
        // 23.1291 and 113.2644 are Guangzhou's point in AppServer's CITIES; the 1e-9 delta asks
        // for exactly the point the geocoder sent.
        assertEquals(23.1291, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(113.2644, map.getMarkers().get(0).getPosition().longitude, 1e-9);
        assertEquals("13920001234", text(activity.findViewById(R.id.tvPhone)));
        assertEquals("广东 广州", text(activity.findViewById(R.id.tvAddressText)));
        assertEquals("020", text(activity.findViewById(R.id.tvAreaText)));
        assertEquals("中国移动", text(activity.findViewById(R.id.tvSIMTypeText)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cvContainer).getVisibility());
    }

    @Test
    public void malformedNumberAndRefusedCityShowNoPoint() throws Exception {
        // A seven-digit number is refused with the toast asking for a correct number.
        enter("1392000");
        waitFor(() -> toasted("请输入正确号码"));
        // The tvLocation click brings up a query dialog again, which dialog() then finds as the
        // newest AlertDialog.
        activity.findViewById(R.id.tvLocation).performClick();
        lookUp("19900001234");
        // The geocoder answers INVALID_PARAMETERS for any place outside its table; then no marker
        // is placed and the card stays invisible.
        assertTrue(map.getMarkers().isEmpty());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.cvContainer).getVisibility());
    }

    @Test
    public void streetViewAndHistoryShowTheNumberAtItsPoint() throws Exception {
        // Before any lookup there is no point, so street view only toasts.
        activity.panoramaClick(null);
        waitFor(() -> toasted("暂无位置，请先定位号码"));
        // The asserted 31.2304 and 121.4737 below are Shanghai's point in CITIES.
        lookUp("13902101234");
        activity.panoramaClick(null);
        // next takes the activity this click started and builds it through setup, so it too is
        // destroyed after the case.
        PanoramaActivity panorama = next(activity, PanoramaActivity.class);
        assertEquals("13902101234", panorama.getTitle().toString());
        assertEquals(31.2304, ((PanoramaView) content(panorama)).getPoint().latitude, 1e-9);
        activity.historyClick(null);
        HistoryActivity history = next(activity, HistoryActivity.class);
        assertEquals("13902101234", history.getTitle().toString());
        assertEquals(121.4737, ((TextureMapView) content(history)).getMap().getMarkers().get(0).getPosition().longitude, 1e-9);
    }
}
