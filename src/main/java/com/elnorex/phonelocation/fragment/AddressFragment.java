/*
 * Shows on a map where a phone number's home city lies. The number comes from a fragment argument
 * or from a query dialog and is checked. A local lookup gives its province, city, area and type,
 * and the city is then geocoded over HTTP on a background thread. The worker writes the
 * coordinates into shared fields and posts message codes to UIHandler, which calls the matching
 * fragment method on the UI thread; showLocation then moves the camera, drops a marker and fills
 * the info card. The fragment forwards its lifecycle callbacks to the map view, and onDestroy
 * discards pending messages.
 */
package com.elnorex.phonelocation.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.elnorex.ad.utils.HttpUtil;
import com.elnorex.phonelocation.R;
import com.elnorex.phonelocation.activity.HistoryActivity;
import com.elnorex.phonelocation.activity.PanoramaActivity;
import com.elnorex.phonelocation.bean.NumberAddressBean;
import com.elnorex.phonelocation.bean.PhoneAddressBean;
import com.elnorex.phonelocation.dialog.QueryAddressDialog;
import com.elnorex.phonelocation.help.NumberAddressDao;
import com.elnorex.phonelocation.interacter.CacheInteracter;
import com.elnorex.phonelocation.net.net.common.vo.LocationHistory;
import com.elnorex.phonelocation.util.AppValidationMgr;
import com.elnorex.phonelocation.util.NetUtil;
import com.elnorex.phonelocation.util.PublicUtil;
import com.elnorex.phonelocation.util.SharePreferenceUtils;
import com.elnorex.phonelocation.util.T;
import com.elnorex.phonelocation.util.TimeUtils;

import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.util.Objects;

/**
 * Registered as the map-loaded and map-status listener in initView; of the listener callbacks,
 * only onMapLoaded and onLoadPanoramaError do any work.
 */
public class AddressFragment extends BaseFragment implements BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapStatusChangeListener, PanoramaViewListener {

    /**
     * Argument key whose value initView reads as the phone number string.
     */
    public static final String EXTRA_BEAN = "extra_bean";
    public static final String EXTRA_NAME = "extra_name";
    /**
     * Argument key for whether the info card is shown; initView defaults it to true when absent.
     */
    public static final String IS_SHOW_ADDRESS = "isShowAddress";
    private TextureMapView mMapView = null;
    private BaiduMap mBaiduMap;
    /**
     * When false, showLocation also writes a preference flag and leaves the card invisible.
     */
    private boolean isShowAddress = true;
    private UIHandler uiHandler;
    private TextView tvPhone, tvAddressText, tvAreaText, tvSIMTypeText;
    private CardView cvContainer;
    /**
     * Written by the geocoding worker and read by showLocation and the panorama and history
     * launchers; null or a zero coordinate makes showLocation use cached coordinates instead.
     */
    private LatLng textOverlayLatLng;
    /**
     * Filled by getLocationData from the local lookup; showLocation reads province, city, area and
     * type from it.
     */
    private NumberAddressBean numberAddressBean;

    /**
     * Values of Message.what that UIHandler.handleMessage switches on.
     */
    public static final int SHOW_PROGRESS = 3;
    public static final int HIDE_PROGRESS = 4;
    public static final int SHOW_LOCATION = 5;
    public static final int SHOW_CACHE_LOCATION = 6;
    public static final int SHOW_UNFIND_DIALOG = 7;
    public static final int UNFIND_ADDRESS = 8;

    /**
     * Built only after a successful geocode; while it is null, showLocation moves the camera and
     * returns without a marker or card text.
     */
    private LocationHistory locationBean;
    private LinearLayout llContainer;
    private String mPhoneNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address, container, false);
        initView(view);
        return view;
    }

    /**
     * Must run on the UI thread, because UIHandler is created here and binds to the current
     * thread's Looper.
     */
    private void initView(final View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPhoneNumber = bundle.getString(EXTRA_BEAN);
            isShowAddress = bundle.getBoolean(IS_SHOW_ADDRESS, true);
        }
        // Created before either branch below, since both can end up posting to it.
        uiHandler = new UIHandler(this);
        ((TextView) view.findViewById(R.id.tvMapBaiduNo)).setText(PublicUtil.metadata("MAP_NO"));
        llContainer = view.findViewById(R.id.ll);
        tvPhone = view.findViewById(R.id.tvPhone);
        tvAddressText = view.findViewById(R.id.tvAddressText);
        tvAreaText = view.findViewById(R.id.tvAreaText);
        tvSIMTypeText = view.findViewById(R.id.tvSIMTypeText);
        cvContainer = view.findViewById(R.id.cvContainer);
        mMapView = view.findViewById(R.id.bmapView);
        view.findViewById(R.id.tvLocation).setOnClickListener(this);
        mBaiduMap = mMapView.getMap();
        // Turns off the my-location and indoor layers, then registers this fragment for load and
        // status events.
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.setIndoorEnable(false);
        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
        // With no number the dialog opens prefilled with that same empty value; otherwise the
        // lookup starts at once.
        if (TextUtils.isEmpty(mPhoneNumber)) {
            showQueryDialog(mPhoneNumber);
        }else{
            getLocationData();
        }
    }

    /**
     * Guards run in order: network, non-empty number, phone format; the first and third show a
     * toast and the empty case returns silently. For a valid number it shows progress, looks the
     * number up locally on the calling thread and hands the city to the geocoder.
     */
    private void getLocationData() {
        if (!NetUtil.isNetWorkAvailable(context)) {
            Toast.makeText(context, "请连接网络", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mPhoneNumber)) {
            return;
        }
        if (!AppValidationMgr.isPhone(mPhoneNumber)) {
            T.showShort(context, "请输入正确号码");
            return;
        }
        // findLatLngFromPhoneAddress posts SHOW_PROGRESS again before starting its thread.
        uiHandler.sendEmptyMessage(SHOW_PROGRESS);
        numberAddressBean = NumberAddressDao.getLocation(mPhoneNumber, context.getPackageName());
        findLatLngFromPhoneAddress(numberAddressBean.getCity(), mPhoneNumber);
    }

    @Override
    public void onClick(View v) {
        // tvLocation's click listener is set in initView; the dialog opens with an empty field.
        if (v.getId() == R.id.tvLocation) {
            showQueryDialog("");
        }
    }


    private void showQueryDialog(String phoneNumber) {
        new QueryAddressDialog(context, phoneNumber).setOnClickListener(new QueryAddressDialog.OnClickListener() {
            @Override
            public void onOk(String number) {
                // Replaces the stored number, so this lookup and later panorama or history
                // launches use the dialog's value.
                mPhoneNumber = number;
                getLocationData();
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    /**
     * Not cancelable, so the user must choose; the positive button geocodes the number's home city
     * and the negative one only dismisses.
     */
    private void unfindLocationDialog() {
        new AlertDialog.Builder(context).setTitle("提示").setMessage("该号码未使用过本软件，无法精确定位，是否定位到该号码归属地？")
                .setPositiveButton("定位归属地", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Stored in a local variable, so the numberAddressBean field read by
                        // showLocation keeps the value from the last getLocationData call.
                        NumberAddressBean numberAddressBean = NumberAddressDao.getLocation(mPhoneNumber, context.getPackageName());
                        findLatLngFromPhoneAddress(numberAddressBean.getCity(), mPhoneNumber);
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setCancelable(false).create().show();
    }

    /**
     * Geocodes phoneAddress on a new thread and reports back only through uiHandler messages.
     */
    private void findLatLngFromPhoneAddress(final String phoneAddress, final String phoneNumber) {
        if (!NetUtil.isNetWorkAvailable(context)) {
            Toast.makeText(context, "请连接网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // uiHandler is null after onDestroy, so no worker is started for a destroyed fragment.
        if (uiHandler == null) {
            return;
        }
        uiHandler.sendEmptyMessage(SHOW_PROGRESS);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checked again inside the thread, since onDestroy may run between start and
                    // execution.
                    if (uiHandler == null) {
                        return;
                    }
                    // The address is concatenated unencoded; the key comes from manifest metadata,
                    // and the city parameter is a fixed percent-encoded value.
                    String url = "http://api.map.baidu.com/geocoder?address=" + phoneAddress + "&output=json&key=" + PublicUtil.metadata("BAIDUKEY") + "&city=%E5%8C%97%E4%BA%AC%E5%B8%82";
                    String json = HttpUtil.getHttp(url);
                    PhoneAddressBean addressBean = new Gson().fromJson(json, PhoneAddressBean.class);
                    // Progress is hidden once the response parses, whatever its status; a null
                    // result or a non-OK status posts nothing more, so the map stays as it was.
                    uiHandler.sendEmptyMessage(HIDE_PROGRESS);
                    if (addressBean != null && addressBean.getResult() != null) {
                        if ("OK".equalsIgnoreCase(addressBean.getStatus())) {
                            addressBean.getResult().setPhoneNumber(phoneNumber);
                            PhoneAddressBean.ResultBean.LocationBean location = addressBean.getResult().getLocation();
                            // Both shared fields are written before the message is sent, so
                            // showLocation finds them set when it handles it.
                            locationBean = new LocationHistory().setLatitude(location.getLat()).setLongitude(location.getLng()).setUserName(phoneNumber).setAddress(phoneAddress);
                            textOverlayLatLng = new LatLng(locationBean.getLatitude(), locationBean.getLongitude());
                            // The address passed as obj is not read by handleMessage.
                            uiHandler.sendMessage(uiHandler.obtainMessage(SHOW_CACHE_LOCATION, phoneAddress));
                        }
                    }
                } catch (Exception e) {
                    // Any failure here, such as a network error, malformed JSON or a missing
                    // location, hides progress and shows a not-found toast.
                    e.printStackTrace();
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(HIDE_PROGRESS);
                        uiHandler.sendEmptyMessage(UNFIND_ADDRESS);
                    }
                }
            }
        }).start();
    }


    private void showCacheLocation() {
        showLocation();
    }

    /**
     * Static with a weak reference, so pending messages do not keep the fragment alive; messages
     * arriving after it is collected are dropped.
     */
    private static class UIHandler extends Handler {
        WeakReference<AddressFragment> weakReference;

        private UIHandler(AddressFragment addressFragment) {
            weakReference = new WeakReference<>(addressFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final AddressFragment addressFragment = weakReference.get();
            if (addressFragment == null) {
                return;
            }
            switch (msg.what) {
                case SHOW_PROGRESS:
                    addressFragment.showProgress();
                    break;
                case HIDE_PROGRESS:
                    addressFragment.hideProgress();
                    break;
                case SHOW_CACHE_LOCATION:
                    addressFragment.showCacheLocation();
                    break;
                case SHOW_UNFIND_DIALOG:
                    addressFragment.unfindLocationDialog();
                    break;
                case UNFIND_ADDRESS:
                    T.showShort(addressFragment.context, "无法找到该号码归属地！");
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded so the map view can save its own state alongside the fragment's.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Hides the map view's second child when it is an image or zoom control, and turns off the
     * built-in zoom buttons; called from onMapLoaded.
     */
    private void mapConfig() {
        final View child = mMapView.getChildAt(1);
        if (child instanceof ImageView || child instanceof ZoomControls) {
            child.setVisibility(View.INVISIBLE);
        }
        mMapView.showZoomControls(false);
    }

    @Override
    public void onMapLoaded() {
        mapConfig();
    }

    @Override
    public void onResume() {
        // Map view lifecycle is forwarded from the matching fragment callback.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    /**
     * Runs on the UI thread through UIHandler after a successful geocode.
     */
    private void showLocation() {
        if (!isShowAddress) {
            SharePreferenceUtils.put("IS_FIRST_FREE", false);
        }
        if (uiHandler == null) {
            return;
        }
        CacheInteracter preference = new CacheInteracter(context);
        // Example: if a geocode leaves textOverlayLatLng at latitude 0, the point counts as
        // missing and the cached latitude and longitude from CacheInteracter are used instead.
        if (textOverlayLatLng == null || textOverlayLatLng.latitude == 0 || textOverlayLatLng.longitude == 0) {
            textOverlayLatLng = new LatLng(preference.getLatitude(), preference.getLongitude());
        }
        MapStatus.Builder builder = new MapStatus.Builder();
        // Animates to the chosen point at a fixed zoom of 18.
        builder.target(textOverlayLatLng).zoom(18.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        if (locationBean == null) return;
        Timestamp locationDate = locationBean.getLocationTime();
        if (locationDate != null && locationDate.getTime() != 0) {
            TimeUtils.convertTime(locationDate.getTime(), "MM-dd HH:mm");
        }
        MarkerOptions option = new MarkerOptions().position(textOverlayLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_red));
        // Clearing first leaves only one marker on the map after repeated lookups.
        mBaiduMap.clear();
        mBaiduMap.addOverlay(option);
        tvPhone.setText(locationBean.getUserName());
        // Reads numberAddressBean without a null check, so it relies on getLocationData having set
        // it earlier.
        tvAddressText.setText(numberAddressBean.getProvince() + " " + numberAddressBean.getCity());
        tvAreaText.setText(numberAddressBean.getArea());
        tvSIMTypeText.setText("中国" + numberAddressBean.getType());
        // INVISIBLE keeps the card's layout space when it is hidden.
        cvContainer.setVisibility(isShowAddress ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Passes the current coordinates, which are null until a geocode has succeeded.
     */
    public void panoramaClick(final View view) {
        PanoramaActivity.startIntent(getActivity(), textOverlayLatLng, mPhoneNumber);
    }

    public void historyClick(final View view) {
        HistoryActivity.startIntent(getActivity(), mPhoneNumber, textOverlayLatLng);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the map view is destroyed, pending messages are removed and the handler is nulled;
        // the worker's null checks see this and stop posting.
        mMapView.onDestroy();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        uiHandler = null;
    }

    /**
     * This and the remaining panorama and map-status callbacks are empty bodies required by the
     * implemented interfaces.
     */
    @Override
    public void onLoadPanoramaBegin() {
    }

    @Override
    public void onLoadPanoramaEnd(String s) {
    }

    @Override
    public void onLoadPanoramaError(final String s) {
        // Posted through runOnUiThread so the toast shows on the UI thread whichever thread calls
        // this; requireNonNull throws if the fragment is no longer attached.
        Objects.requireNonNull(getActivity())
                .runOnUiThread(() -> Toast.makeText(context, "加载错误，该位置没有街景图", Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onDescriptionLoadEnd(String s) {
    }

    @Override
    public void onMessage(String s, int i) {
    }

    @Override
    public void onCustomMarkerClick(String s) {
    }

    @Override
    public void onMoveStart() {
    }

    @Override
    public void onMoveEnd() {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
    }
}
