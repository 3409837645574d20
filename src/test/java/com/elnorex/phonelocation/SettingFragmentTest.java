/*
 * Drives the settings tab as account 13901001200: the location-sharing switch against the server's
 * flag, logout, deleting the account, and the about, agreement and privacy screens. shared() asks
 * AppServer for the flag directly, so each step is checked on the server as well as on screen.
 */
package com.elnorex.phonelocation;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.view.View;

import com.elnorex.phonelocation.activity.AboutActivity;
import com.elnorex.phonelocation.activity.LoginActivity;
import com.elnorex.phonelocation.activity.ProtocolActivity;
import com.elnorex.phonelocation.net.net.CacheUtils;
import com.elnorex.phonelocation.net.net.common.dto.IsUserLocationSharedDto;
import com.elnorex.phonelocation.net.net.common.dto.SetSharingLocationDto;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingFragmentTest extends AppTest {
    private static final String ME = "13901001200";

    private static boolean shared() {
        // The server looks the number up by name, so this answers for ME whichever account is
        // signed in.
        return API.isUserLocationShared(new IsUserLocationSharedDto(ME)).getData();
    }

    @Test
    public void sharingSwitchShowsTheServerStateAndTurnsOffOnlyAfterConfirming() throws Exception {
        login(ME);
        // Sharing is switched on at the server before the activity starts, so the first text must
        // come from the server.
        API.setShareMyLocation(new SetSharingLocationDto(true));
        MainActivity activity = start(null);
        assertEquals(ME, text(activity.findViewById(R.id.tvName)));
        assertEquals("普通用户", text(activity.findViewById(R.id.tvUserType)));
        View describe = activity.findViewById(R.id.tvTrackSwitchDescribe);
        assertEquals("（位置可被查看）", text(describe));
        // Switching off only asks for confirmation: the flag stays true until OK is pressed.
        activity.findViewById(R.id.ivTrackSwitch).performClick();
        assertTrue(shared());
        ok();
        waitFor(() -> text(describe).equals("（位置拒绝查看）"));
        assertEquals(false, shared());
        // Switching back on needs no confirmation.
        activity.findViewById(R.id.ivTrackSwitch).performClick();
        waitFor(() -> text(describe).equals("（位置可被查看）"));
        assertTrue(shared());
    }

    @Test
    public void logoutClearsTheAccountAndOpensLogin() throws Exception {
        login(ME);
        MainActivity activity = start(null);
        activity.findViewById(R.id.btLogout).performClick();
        // The logout prompt is a platform AlertDialog, which dialog() skips, so it is found
        // through ShadowAlertDialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // Logout leaves an empty cached user name, not null.
        assertEquals("", CacheUtils.getUserPassword().getUserName());
        next(activity, LoginActivity.class);
    }

    @Test
    public void accountIsDeletedOnlyWithItsOwnNumber() throws Exception {
        // The first login only creates 13901001201; the session then belongs to ME.
        login("13901001201");
        login(ME);
        MainActivity activity = start(null);
        activity.findViewById(R.id.deleteAccount).performClick();
        // After the confirmation, the number typed next must match the signed-in account.
        ok();
        enter("13901001201");
        // The server refuses a number that is not the token's own account; the dialog stays open
        // for another try.
        waitFor(() -> toasted("号码与当前账号不符"));
        assertTrue(dialog().isShowing());
        enter(ME);
        waitFor(activity::isFinishing);
        next(activity, LoginActivity.class);
    }

    @Test
    public void aboutAgreementAndPrivacyShowTheirTexts() throws Exception {
        login(ME);
        MainActivity activity = start(null);
        activity.findViewById(R.id.aboutRelative).performClick();
        assertEquals("号码定位\n版本 1.0", text(content(next(activity, AboutActivity.class))));
        assertEquals(activity.getString(R.string.user_agreement), protocol(activity, R.id.protocolRelative));
        assertEquals(activity.getString(R.string.privacy_policy), protocol(activity, R.id.privacyRelative));
    }

    /**
     * Each row opens a ProtocolActivity; its content view's text is returned for comparison with
     * the string resource.
     */
    private static String protocol(MainActivity activity, int row) {
        activity.findViewById(row).performClick();
        return text(content(next(activity, ProtocolActivity.class)));
    }
}
