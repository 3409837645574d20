/*
 * Drives the friend tab. open creates numbered accounts through the API, each setting its own
 * sharing flag, then signs in as the owner 13901001200, adds them all as friends and starts
 * MainActivity, so the list's adapter mirrors the server's friend set. The cases cover pages of
 * ten, asking a sharing friend and a non-sharing one for their location, and adding a friend,
 * which goes to payment until the account holds LOCATION.
 */
package com.elnorex.phonelocation;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elnorex.phonelocation.activity.PayActivity;
import com.elnorex.phonelocation.adapter.FriendAdapter;
import com.elnorex.phonelocation.fragment.FriendFragment;
import com.elnorex.phonelocation.net.net.CacheUtils;
import com.elnorex.phonelocation.net.net.common.dto.AddFriendDto;
import com.elnorex.phonelocation.net.net.common.dto.SetSharingLocationDto;
import com.elnorex.phonelocation.net.net.common.vo.LoginVO;

import org.junit.Test;

public class FriendFragmentTest extends AppTest {
    private MainActivity activity;
    private FriendAdapter adapter;

    /** The odd friends share their location. */
    private void open(int friends, Intent intent) throws Exception {
        // Each login switches the cached session to that account, so setShareMyLocation sets that
        // friend's own flag.
        for (int i = 1; i <= friends; i++) {
            login(friend(i));
            API.setShareMyLocation(new SetSharingLocationDto(i % 2 == 1));
        }
        // The owner signs in last, so the additions and the started activity run as this account.
        login("13901001200");
        for (int i = 1; i <= friends; i++) {
            API.addFriend(new AddFriendDto(friend(i)));
        }
        activity = start(intent);
        adapter = (FriendAdapter) ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter();
    }

    private static String friend(int i) {
        // friend(1) is 13901001201 and friend(11) is 13901001211, all still valid eleven-digit
        // numbers.
        return String.valueOf(13901001200L + i);
    }

    private void tap(int position) {
        // A holder made and bound here gets the row's click listener, so no layout pass is needed.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(activity.findViewById(R.id.recycler), 0);
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    private static boolean asked(String message) {
        // Only the start of the message is compared; whatever follows is not checked.
        return text(dialog().findViewById(android.R.id.message)).startsWith(message);
    }

    @Test
    public void listLoadsMoreAndRefreshes() throws Exception {
        open(11, null);
        // Fragments sit in tab order, address, friends, settings, so index 1 is the friend list.
        FriendFragment fragment = (FriendFragment) activity.getSupportFragmentManager().getFragments().get(1);
        assertEquals(10, adapter.getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.addContainer).getVisibility());
        // The listeners are called directly rather than by scrolling; with 11 friends the second
        // page brings the eleventh, and refresh goes back to the first ten.
        fragment.onLoadMore(activity.findViewById(R.id.swipeToLoadLayout));
        waitFor(() -> adapter.getItemCount() == 11);
        fragment.onRefresh(activity.findViewById(R.id.swipeToLoadLayout));
        waitFor(() -> adapter.getItemCount() == 10);
    }

    @Test
    public void asksASharingFriendAndExplainsANonSharingOne() throws Exception {
        open(2, null);
        // Friend 1 shares, so tapping asks for consent to send a request; friend 2 does not, so
        // only an explanation is shown.
        tap(0);
        waitFor(() -> asked("查看好友位置需征求对方同意"));
        ok();
        waitFor(() -> toasted("已发送请求"));
        tap(1);
        waitFor(() -> asked("该好友关闭了开放位置"));
    }

    @Test
    public void emptyListPromptsAndOnlyAVipAddsAFriend() throws Exception {
        // With zero friends open creates no accounts, so friend 1 is made here; the phoneNumber
        // extra prefills the add dialog.
        login(friend(1));
        open(0, new Intent().putExtra("phoneNumber", friend(1)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.addContainer).getVisibility());
        assertEquals(friend(1), text(dialog().findViewById(android.R.id.edit)));
        dialog().cancel();
        // Without VIP the add button opens PayActivity; Billing.pay always returns false, so the
        // click on its second child ends in the unfinished-payment toast.
        activity.findViewById(R.id.btAdd).performClick();
        ((ViewGroup) content(next(activity, PayActivity.class))).getChildAt(1).performClick();
        waitFor(() -> toasted("支付未完成"));

        LoginVO loginData = CacheUtils.getLoginData();
        // With LOCATION among the cached features, the add button leads to the add dialogs instead
        // of payment.
        loginData.getFeatures().add("LOCATION");
        CacheUtils.setLoginData(loginData);
        activity.findViewById(R.id.btAdd).performClick();
        // The first dialog is confirmed, the number goes into the next one, and friend 1 becomes
        // the single row.
        ok();
        enter(friend(1));
        waitFor(() -> adapter.getItemCount() == 1);
    }
}
