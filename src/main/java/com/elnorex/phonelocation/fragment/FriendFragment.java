/*
 * Shows the signed-in user's paged friend list and lets them add friends or ask to see a friend's
 * location. Paging state lives in pageIndex and loadType: getData only sends the list request, and
 * the PagedList<UserVO> event handled in friendEventBus either replaces or appends rows depending
 * on loadType. Tapping a friend first checks over the network that the friend shares their
 * location, then asks for confirmation before sending the request. Adding a friend goes through an
 * optional tip dialog, then a VIP check, then AddFriendDialog. Friend request events and
 * pull-to-refresh both restart from page 0.
 */
package com.elnorex.phonelocation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elnorex.phonelocation.R;
import com.elnorex.phonelocation.activity.InterfaceManager.FriendInterface;
import com.elnorex.phonelocation.activity.InterfaceManager.LocationInterface;
import com.elnorex.phonelocation.activity.PayActivity;
import com.elnorex.phonelocation.adapter.FriendAdapter;
import com.elnorex.phonelocation.bean.eventbus.ProcessRequestFriendEvent;
import com.elnorex.phonelocation.bean.eventbus.RequestFriendEvent;
import com.elnorex.phonelocation.bean.eventbus.RequestLocationEvent;
import com.elnorex.phonelocation.dialog.AddFriendDialog;
import com.elnorex.phonelocation.dialog.DialogTextViewBuilder;
import com.elnorex.phonelocation.net.net.CacheUtils;
import com.elnorex.phonelocation.net.net.DataResponse;
import com.elnorex.phonelocation.net.net.HttpUtils;
import com.elnorex.phonelocation.net.net.PagedList;
import com.elnorex.phonelocation.net.net.common.CommonApiService;
import com.elnorex.phonelocation.net.net.common.dto.FriendListDto;
import com.elnorex.phonelocation.net.net.common.dto.IsUserLocationSharedDto;
import com.elnorex.phonelocation.net.net.common.vo.UserVO;
import com.elnorex.phonelocation.util.AppValidationMgr;
import com.elnorex.phonelocation.util.T;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Receives button clicks, SmartRefreshLayout pull-to-refresh and load-more, and main-thread
 * EventBus events.
 */
public class FriendFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Zero-based index of the last page requested. It is reset to 0 by refresh and incremented by
     * onLoadMore before each request.
     */
    private int pageIndex = 0;
    private int REFRESH = 0;
    private int LOADMORE = 1;
    /**
     * Decides what friendEventBus does with the next page: REFRESH replaces the adapter data,
     * LOADMORE appends to it.
     */
    private int loadType = REFRESH;
    private RecyclerView recycler;
    private SmartRefreshLayout swipeToLoadLayout;
    private AppCompatButton btAdd;
    private LinearLayout addContainer;

    /**
     * Callback that requestGetShareApi runs only when the server reports the friend's location as
     * shared.
     */
    interface AllowGetLocation {
        void allow();
    }

    /**
     * Callback that addFriendDialogTipListener runs when the user confirms the tip dialog, or at
     * once when no tip is shown.
     */
    interface DialogConfirmListener {
        void onConfirm();
    }

    private FriendAdapter adapter;

    /**
     * The phone number goes into the arguments bundle, and initView reads it back to prefill the
     * add-friend dialog.
     */
    public static FriendFragment newInstance(String phoneNumber) {
        FriendFragment fragment = new FriendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend, container, false);
        // Registered here so the @Subscribe methods below receive events while the fragment lives;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
        initView(view);
        getData();
        return view;
    }

    public void initView(View view) {
        recycler = view.findViewById(R.id.recycler);
        btAdd = view.findViewById(R.id.btAdd);
        addContainer = view.findViewById(R.id.addContainer);
        swipeToLoadLayout = view.findViewById(R.id.swipeToLoadLayout);
        // For each tapped friend the adapter passes a phone value. The sharing check runs first,
        // and the confirmation dialog opens only if that check allows it.
        adapter = new FriendAdapter(context, phone -> requestGetShareApi(phone, () -> requestFriendLocation(phone)));
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        btAdd.setOnClickListener(this);

        // A non-empty phoneNumber argument opens AddFriendDialog straight away with that number.
        // The tip dialog and VIP check in addFriend are not involved on this path.
        if (getArguments() != null) {
            String phone = getArguments().getString("phoneNumber");
            if (!TextUtils.isEmpty(phone)) {
                showAddDialog(phone);
            }
        }
    }

    /**
     * The network call runs on a new thread, and the response is handled on the UI thread, where
     * hideProgress always runs first.
     */
    private void requestGetShareApi(String username, AllowGetLocation allowGetLocation) {
        showProgress();
        new Thread(() -> {
            DataResponse<Boolean> response = HttpUtils.getInstance().getService(CommonApiService.class)
                    .isUserLocationShared(new IsUserLocationSharedDto(username));
            runOnUiThread(() -> {
                hideProgress();
                // A null response and an unsuccessful response each show a toast and stop, so
                // allowGetLocation runs only on success with data true.
                if (response == null) {
                    T.show(context, "请求失败，请重试");
                    return;
                }

                if (!response.success()) {
                    T.show(context, response.getMessage());
                    return;
                }
                // When data is false, an information dialog is shown instead and no request is
                // sent.
                if (response.getData()) {
                    allowGetLocation.allow();
                } else {
                    new DialogTextViewBuilder.Builder(context, "无法查询数据", "该好友关闭了开放位置，所以您无法查看该好友的位置信息", "知道了")
                            .build(false);
                }
            });
        }).start();
    }

    /**
     * The request is sent only when the dialog's primary button is pressed; the second button and
     * cancelling do nothing.
     */
    private void requestFriendLocation(String username) {
        new DialogTextViewBuilder.Builder(context, "温馨提示", "查看好友位置需征求对方同意才能查看，是否发送请求信息", "发送")
                .twoButton("取消").isCancelable().listener(new DialogTextViewBuilder.ListenerRealize() {
            @Override
            public void oneClick() {
                // The outcome is reported through requestLocationEvent, which toasts either a sent
                // notice or the event's message.
                LocationInterface.requestGetLocation(username, 0);
            }
        }).build(false);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void requestLocationEvent(RequestLocationEvent event) {
        if (event.success()) {
            T.show(context, "已发送请求");
        } else {
            T.show(context, event.getMessage());
        }
    }

    /**
     * The progress indicator shown here is hidden in friendEventBus when the page arrives.
     */
    private void getData() {
        showProgress();
        FriendInterface.friendList(new FriendListDto().setPageIndex(pageIndex));
    }

    /**
     * Resets to the first page in replace mode. Pull-to-refresh and both friend events call it.
     */
    public void refresh() {
        loadType = REFRESH;
        pageIndex = 0;
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btAdd) {
            // The add button and the menu item both follow the same flow: optional tip, then
            // addFriend.
            addFriendDialogTipListener(this::addFriend);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadType = LOADMORE;
        // Advances the page before fetching. For example, after page 0 a load-more requests page
        // 1, and friendEventBus appends it.
        pageIndex++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            addFriendDialogTipListener(this::addFriend);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Non-VIP users are sent to PayActivity; VIP users get an empty add-friend dialog.
     */
    private void addFriend() {
        if (!AppValidationMgr.isVIP()) {
            startActivity(new Intent(context, PayActivity.class));
        } else {
            showAddDialog("");
        }
    }

    public void showAddDialog(String phone) {
        new AddFriendDialog(getActivity(), phone).show();
    }

    /**
     * Chooses between confirming with a tip dialog and proceeding directly.
     */
    private void addFriendDialogTipListener(DialogConfirmListener listener) {
        // The tip is shown when the cached login config flag dw_show_addfriend_tip is true or the
        // user is VIP. Only the primary button calls listener.onConfirm.
        if (CacheUtils.getLoginData().getConfigBoolean("dw_show_addfriend_tip", false) || AppValidationMgr.isVIP()) {
            new DialogTextViewBuilder.Builder(context, "温馨提示",
                    "1、添加好友时，对方同意您的好友请求后，您将可以获取对方的位置信息，用于保障对方安全。" +
                            "\n\n2、对方未安装本软件时，您可以分享给对方安装。",
                    "确定")
                    .twoButton("取消")
                    .listener(new DialogTextViewBuilder.ListenerRealize() {
                        @Override
                        public void oneClick() {
                            super.oneClick();
                            listener.onConfirm();
                        }
                    })
                    .build(false);
        } else {
            // Example: a non-VIP user with the flag false skips the tip, so onConfirm runs
            // addFriend, which opens PayActivity.
            listener.onConfirm();
        }
    }

    /*--------------------------------------------EventBus-------------------------------------------------------*/

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshFriend(RequestFriendEvent event) {
        // A friend request event reloads the list from page 0.
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void processRequestFriendEvent(ProcessRequestFriendEvent event) {
        refresh();
    }

    /**
     * Handles each PagedList<UserVO> event posted on the main thread. A null list only hides
     * progress and leaves the refresh layout's state as it was.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void friendEventBus(PagedList<UserVO> pagedList) {
        hideProgress();
        if (pagedList != null) {
            // Load-more stays enabled while pages remain. For example, with totalPages 3 it is
            // enabled at pageIndex 0 and 1 and disabled at 2.
            swipeToLoadLayout.setEnableLoadMore(pageIndex < pagedList.getTotalPages() - 1);
            // Loaded pages are rendered with setDatas when loadType is REFRESH; otherwise rows are
            // appended.
            if (loadType == REFRESH) {
                adapter.setDatas(pagedList.getContent());
                swipeToLoadLayout.finishRefresh();
            } else {
                // Appends in place and notifies only the new range. For example, with 20 rows and
                // a 10-item page this calls notifyItemRangeInserted(20, 10).
                int oldItemCount = adapter.getDatas().size();
                adapter.getDatas().addAll(pagedList.getContent());
                int newItemCount = adapter.getDatas().size();
                adapter.notifyItemRangeInserted(oldItemCount, newItemCount - oldItemCount);
                swipeToLoadLayout.finishLoadMore();
            }
            // The add prompt container shows only when the list is empty after this update.
            addContainer.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery so no handler runs after the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
