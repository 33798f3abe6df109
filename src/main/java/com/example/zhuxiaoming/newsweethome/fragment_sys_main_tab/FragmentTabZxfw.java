/*
 * Shows a map screen with a pin fixed at the screen centre, a drawer list of workers, and three
 * tab bars, of which one is shown at a time. onCreateView inflates the layout once and reuses it,
 * then wires the map through init and setUpMap. When the camera stops, startJumpAnimation bounces
 * the centre pin, and the end of that bounce calls getGjList. getGjList replaces the markers and
 * the drawer list from the server reply. Tapping a worker marker or list row calls getGjInfo,
 * which opens ActivityUserInfo with the worker's data. A one-shot location fix, or a place picked
 * in ActivitySearchPlace, moves the camera and so starts the same fetch path.
 */
package com.example.zhuxiaoming.newsweethome.fragment_sys_main_tab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.zhuxiaoming.newsweethome.ActivitySearchPlace;
import com.example.zhuxiaoming.newsweethome.ActivityUserInfo;
import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.adapter_drawerlayout_userlist.AdapterUserList;
import com.example.zhuxiaoming.newsweethome.bean.MarkerBean;
import com.example.zhuxiaoming.newsweethome.bean.MyInfoBean;
import com.example.zhuxiaoming.newsweethome.eventBus.SwitchZxfw;
import com.example.zhuxiaoming.newsweethome.testclass.RecyclerTestDividerLine;
import com.example.zhuxiaoming.newsweethome.tray.MyLogin;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LocationSource so the map hands its own listener to activate and deactivate.
 * Implements AMapLocationListener so the location client created in activate reports fixes back to
 * onLocationChanged.
 */
public class FragmentTabZxfw extends Fragment implements LocationSource, AMapLocationListener {
    private TextureMapView mapView;
    private Toolbar mToolbar;
    private ImageView mSearch;
    private DrawerLayout mDrawerLayout;
    private TabLayout mTablayoutZxfw;
    private TabLayout mTablayoutSc;
    private LinearLayout mTablayoutJjfw;
    private LinearLayout mJjfw_more, mTab_esjy, mTab_zffw, mTab_shjf;
    /**
     * The inflated layout is kept across view recreations, so onCreateView must tolerate finding
     * views that already carry tabs, listeners and map state from an earlier call.
     */
    private View contentView = null;

    /**
     * Labels for the first tab bar, in display order; index 0 is selected when the view is built.
     */
    private String tabList1[] = new String[]{"全部", "水电工", "电焊工", "打墙工", "油漆工", "木工", "瓦工", "打孔工", "搬运工", "设计师", "项目经理"};
    private String tabList2[] = new String[]{"居家维修", "二手交易", "租房服务", "生活缴费"};
    /**
     * Labels for the mall tab bar; as with the first bar, index 0 is selected at build time.
     */
    private String tabList3[] = new String[]{"全部", "装饰公司", "水电材料", "木工材料", "油漆材料","智能家居","瓷砖","防水","吊顶", "地板", "橱柜","衣柜","移门","墙纸和墙布","硅藻泥","窗帘","封阳台","美缝","艺术玻璃接不锈钢","空调","洁具","灯具","房门","大理石","软装"};

    //定义声明需要的变量
    private AMap aMap;
    private UiSettings mUiSettings;//定义一个UiSettings对象
    /**
     * Handed in by the map through activate and cleared in deactivate; onLocationChanged forwards
     * fixes only while this is non-null.
     */
    private LocationSource.OnLocationChangedListener mListener;//定位监听器

    //定义AMapLocationClient类对象，一会下面会将这个对象注册到地图上，然后调用它的几个方法来实现定位
    private AMapLocationClient mlocationClient;
    /**
     * Built together with the client in activate and applied to it before startLocation, so its
     * settings only take effect on a newly created client.
     */
    private AMapLocationClientOption mLocationOption;

    private AMapLocationClient mLocationClient = null;
    private String curCityName = "";

    private LocationManager lm;

    //屏幕中心marker 跳动

    private Marker locationMarker;

    private LatLng curLan;

    //RecyclerView&适配器变量
    private RecyclerView rv;

    /**
     * Rebuilt from each non-empty worker list that getGjList receives.
     */
    private AdapterUserList mAdapterUserList;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only on the first call keeps one TextureMapView for the fragment's whole life,
        // which is why the map's onDestroy lives in onDestroy and not in onDestroyView.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.layout_zxfw, container, false);
            mapView = (TextureMapView) contentView.findViewById(R.id.map);
            // The map view must receive onCreate before init asks it for its AMap; this happens
            // once, matching the single inflation.
            mapView.onCreate(savedInstanceState);
        }

        mToolbar = (Toolbar) contentView.findViewById(R.id.toolbar_zxfw);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        //建立DrawerLayout
        mDrawerLayout = (DrawerLayout) contentView.findViewById(R.id.zxfw_drawer);
//        通过toolbar，获得搜索栏，并设置搜索栏的点击按时事件
        mSearch = (ImageView) mToolbar.findViewById(R.id.toolbar_search);

        TextView tv = (TextView) contentView.findViewById(R.id.text_jjwx);
        // Bold is drawn by the text paint's fake-bold flag, so no bold font is needed for these
        // four headings.
        TextPaint tp = tv.getPaint();
        tp.setFakeBoldText(true);

        TextView tv1 = (TextView) contentView.findViewById(R.id.text_esjy);
        TextPaint tp1 = tv1.getPaint();
        tp1.setFakeBoldText(true);

        TextView tv2 = (TextView) contentView.findViewById(R.id.text_zffw);
        TextPaint tp2 = tv2.getPaint();
        tp2.setFakeBoldText(true);

        TextView tv3 = (TextView) contentView.findViewById(R.id.text_shjf);
        TextPaint tp3 = tv3.getPaint();
        tp3.setFakeBoldText(true);

        mJjfw_more = (LinearLayout) contentView.findViewById(R.id.jjfw_more);
        mTab_esjy = (LinearLayout) contentView.findViewById(R.id.tab_esjy);
        mTab_zffw = (LinearLayout) contentView.findViewById(R.id.tab_zffw);
        mTab_shjf = (LinearLayout) contentView.findViewById(R.id.tab_shjf);
        // Opens an action sheet with a cancel button and four filter entries; the index the user
        // picks arrives in onItemClick's switch.
        mJjfw_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertView alertView = new AlertView("请选择筛选项目",
                        null,
                        "取消",
                        null,
                        new String[]{"全部","疏通下水通","开锁","保洁"},
                        getContext(),
                        AlertView.Style.ActionSheet,
                        new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 0:
                                break;
                        }
                    }
                });
                alertView.show();
            }
        });


//        定义搜索栏的点击事件
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent searchPlace = new Intent();
                searchPlace.setClass(getActivity(), ActivitySearchPlace.class);
                // Request code 20 must match the check in onActivityResult, which reads the chosen
                // place's lat and lon extras.
                startActivityForResult(searchPlace, 20);
                // Called right after startActivityForResult so the search screen opens with the
                // app's own enter and exit animations.
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });
//        设置actionbardrawertoggle
        ActionBarDrawerToggle abdt = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close) {
            // 实现drawlayout中的抽象方法，当一个drawlayout打开的时候，调用的方法
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }
            // 一个drawlayout关闭的时候调用的方法
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        // Brings the toolbar icon in line with the drawer's current open or closed state.
        abdt.syncState();
        // 给抽屉设置监听器
        mDrawerLayout.addDrawerListener(abdt);
        // init needs mapView to have been created above; it runs on every onCreateView, but
        // fetches the AMap only once.
        init();

        initView();

        mTablayoutZxfw = (TabLayout) contentView.findViewById(R.id.tablayout_zxfw);
        mTablayoutJjfw = (LinearLayout) contentView.findViewById(R.id.tablayout_jjfw);
        mTablayoutSc = (TabLayout) contentView.findViewById(R.id.tablayout_sc);
        // A reused view still holds the tabs of the last onCreateView.
        mTablayoutZxfw.removeAllTabs();
        mTablayoutSc.removeAllTabs();
//        填充tablayout-装修服务
        for (int i = 0; i < tabList1.length; i++) {
            mTablayoutZxfw.addTab(mTablayoutZxfw.newTab().setText(tabList1[i]));
        }
//        填充tablayout-商城
        for (int i = 0; i < tabList3.length; i++) {
            mTablayoutSc.addTab(mTablayoutSc.newTab().setText(tabList3[i]));
        }
//        设置tablayout的间隔
        LinearLayout linearLayout1 = (LinearLayout) mTablayoutZxfw.getChildAt(0);
        linearLayout1.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout1.setDividerPadding(40);
        linearLayout1.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tablayout_devider_line));
        // Selecting index 0 after the strip is styled triggers the listener only if one is already
        // attached; initEvents runs later, so this first selection is not logged.
        mTablayoutZxfw.getTabAt(0).select();

        LinearLayout linearLayout3 = (LinearLayout) mTablayoutSc.getChildAt(0);
        linearLayout3.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout3.setDividerPadding(40);
        linearLayout3.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tablayout_devider_line));
        mTablayoutSc.getTabAt(0).select();

        // Must come after the tabs are filled, because it clears and re-adds the listeners on the
        // same TabLayout objects.
        initEvents();

        return contentView;

    }

    /**
     * 初始化AMap对象
     */
    private void init(){
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
//        地图是否拖动中
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                startJumpAnimation();
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }
        });
        //获取地图加载完成
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The centre pin can only be placed once the map is loaded, because it needs the
                // projection to turn the camera target into screen pixels; the argument is not
                // read.
                addMarkerInScreenCenter(null);
            }
        });
        // On the first call this runs after setUpMap, so enabling zoom controls here overrides the
        // false set there.
        mUiSettings = aMap.getUiSettings();
        // 设置地图缩放按钮是否显示
        mUiSettings.setZoomControlsEnabled(true);
    }

    /**
     * tableLayout一些点击事件处理
     */
    private void initEvents() {
        // The reused TabLayouts keep listeners from earlier onCreateView calls; clearing them
        // first stops each rebuild from adding one more.
        mTablayoutZxfw.clearOnTabSelectedListeners();
        mTablayoutSc.clearOnTabSelectedListeners();
        mTablayoutZxfw.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only logs the tab text; selecting a tab sends no request.
                Logger.i(tab.getText().toString());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        mTablayoutSc.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Runs once per AMap. Registering this fragment as the location source lets
        // setMyLocationEnabled(true), further down, make the map call activate.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示

        //设定默认中心点的经纬度
        LatLng defaultCenter = new LatLng(31.338800, 118.383093);
        // Shows a fixed starting point at zoom 14 until a location fix moves the camera to zoom
        // 16.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultCenter, 14));// 设置地图缩放

        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // An alpha of 0 in both colours hides the accuracy circle's border and fill.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
//        定位执行
        myLocationStyle.myLocationType(5);
        // The style is applied before the location layer is enabled, so the first fix is drawn
        // with it.
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        // Enabling the location layer is what makes the map call activate, which starts the
        // location client.
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * 根据城市编号/区县编号，从服务器获取工匠信息的方法
     *
     * @param cityCode 区县编号
     */

    //工匠数据
    private List<MarkerBean> infoDataList = new ArrayList<>();
    private String regUri = "";
    //使用OkHttp请求网络数据的方法
    private void getGjList(String requestClass,String requestType,String cityCode) {
        // The address is the app's serviceUri string resource with the endpoint path appended,
        // rebuilt on every call.
        regUri = this.getResources().getString(R.string.serviceUri) + "interface/getInfoList.php";
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("requestClass", requestClass)
                .add("requestType", requestType)
                .add("requestCityCode", cityCode)
                .build();
        Request request = new Request.Builder()
                .url(regUri)
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once; the callbacks run on OkHttp's worker thread, not the main
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once, and reading it is I/O, so it is read here on the
                // worker thread before handing the text to the main thread.
                final String responseStr = response.body().string().trim();
                Logger.i(responseStr);
                // Toasts, dialogs, the map and the RecyclerView are touched only on the main
                // thread, so the parsed work is posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        // The screen may have been closed before the answer came.
                        if (!isAdded()) {
                            return;
                        }
                        // An empty body, including one that trims to nothing, is reported as a
                        // network error toast.
                        if (responseStr.length() > 0) {
                            try {
                                JSONObject jo = new JSONObject(responseStr);
                                int status = jo.getInt("err");
                                String info = jo.getString("info");
                                if(status == 0){
                                    Toasty.info(getContext(),info,5000).show();
                                }else{
                                    String data = jo.getString("data");
                                    Gson gson = new Gson();
                                    // data is read as a string and then parsed, so it must hold
                                    // JSON array text of MarkerBean objects.
                                    infoDataList = gson.fromJson(data,new TypeToken<List<MarkerBean>>(){}.getType());

                                    //新建监听Marker点击的对象
                                    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
                                        @Override
                                        public boolean onMarkerClick(Marker marker) {
                                            if(marker.getTitle() == null || marker.getTitle().trim().isEmpty()){

                                            }else {
                                                getGjInfo(marker.getSnippet());
                                            }
                                            return true;
                                        }
                                    };
                                    //清除已存在的Marker
                                    aMap.clear(true);
                                    addMarkerInScreenCenter(null);
                                    //添加marker
                                    if(infoDataList.size() > 0) {
                                        Logger.i("size:"+infoDataList.size());
                                        for (final MarkerBean tempMarker : infoDataList) {
                                            MarkerOptions markerOptions = new MarkerOptions();
                                            // Each marker carries the worker's name as title and
                                            // the trimmed sid as snippet; the marker listener
                                            // passes the snippet to getGjInfo.
                                            markerOptions.position(new LatLng(tempMarker.getLat(), tempMarker.getLon()));
                                            markerOptions.title(tempMarker.getWebName())
                                                    .snippet(tempMarker.getSid().trim())
                                                    .infoWindowEnable(false);
                                            markerOptions.draggable(true);
                                            markerOptions.setFlat(true);
                                            // Each marker gets its own icon, made by inflating the
                                            // marker layout against mapView as parent without
                                            // attaching it.
                                            markerOptions.icon(BitmapDescriptorFactory.fromView(LayoutInflater.from(getContext()).inflate(R.layout.location_marker, mapView, false)));
                                            aMap.addMarker(markerOptions);
                                        }
                                        //绑定Maker点击事件
                                        aMap.setOnMarkerClickListener(markerClickListener);
                                        LinearLayoutManager llm = new LinearLayoutManager(getContext());
                                        llm.setSmoothScrollbarEnabled(true);
                                        //创建adapter
                                        mAdapterUserList = new AdapterUserList(infoDataList, getContext());
                                        //填充view
                                        rv = (RecyclerView) contentView.findViewById(R.id.userList);
                                        //设置adapter
                                        rv.setAdapter(mAdapterUserList);
                                        //设置layoutManager
                                        rv.setLayoutManager(llm);
                                        //添加divideLine
                                        if (rv.getItemDecorationCount() == 0) {
                                            rv.addItemDecoration(new RecyclerTestDividerLine());
                                        }
                                        //设置点击事件
                                        mAdapterUserList.setItemClickListener(new AdapterUserList.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view) {
                                                // The cast needs each row view's tag to be its
                                                // MarkerBean; the sid from that bean takes the same
                                                // path as a marker tap.
                                                MarkerBean tempMarker = (MarkerBean)view.getTag();
                                                getGjInfo(tempMarker.getSid());
                                            }
                                            @Override
                                            public void onItemLongClick(View view) {

                                            }
                                        });
                                    }else{
                                        // The drawer list no longer shows the earlier workers.
                                        if (rv != null) {
                                            rv.setAdapter(null);
                                        }
                                        //弹窗提示画面
                                        new SweetAlertDialog(getContext())
                                                .setTitleText("提示")
                                                .setContentText("没有符合条件的数据")
                                                .show();
                                    }
                                }
                            }catch (JSONException e){
                                // A reply that is not valid JSON, or lacks err, info or data, is
                                // only printed; the map and list keep their earlier state.
                                e.printStackTrace();
                            }
                        } else {
                            Toasty.info(getContext(), "网络错误", 5000).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the logged-in user's sid together with the tapped worker's sid. A reply with err 0
     * shows its info in a dialog. Any other err value opens ActivityUserInfo with the data object
     * as a JSON string in the passData extra.
     */
    private void getGjInfo(String gjSid){
        String gjInfoUri = "interface/getGjInfo.php";
        String getGjInfoUrl = this.getResources().getString(R.string.serviceUri) + gjInfoUri;
        MyLogin myLoginCl = new MyLogin(getContext());
        String info = myLoginCl.getString("myInfo", "").trim();
        // With no stored login info, nothing is sent and the tap has no visible effect.
        if (info.length() > 0) {
            Gson gson = new Gson();
            // The stored myInfo text must be JSON for a MyInfoBean; its sid is the only field used
            // here.
            MyInfoBean myInfoBean = gson.fromJson(info, new TypeToken<MyInfoBean>() {
            }.getType());
            String my_sid = myInfoBean.getSid();
            //只有用户持有32位的SID时才请求工匠信息
            if(my_sid.length() == 32){
                // Unlike getGjList, a failed call here is reported to the user, through a dialog
                // on the main thread.
                OkHttpClient okHttpClient = new OkHttpClient();
                RequestBody requestBody = new FormBody.Builder()
                        .add("my_sid", my_sid)
                        .add("gj_sid", gjSid)
                        .build();
                Request request = new Request.Builder()
                        .url(getGjInfoUrl)
                        .post(requestBody)
                        .build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        //弹窗信息
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment may have been detached while the request was in
                                // flight, and then it has no context for a dialog.
                                if (!isAdded()) {
                                    return;
                                }
                                new SweetAlertDialog(getContext())
                                        .setTitleText("提示")
                                        .setContentText("请求失败")
                                        .show();
                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        final String responseStr = response.body().string().trim();
                        Logger.i("这是获取到的工匠信息"+responseStr);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Same detach check as in the failure path, before any dialog or
                                // activity is started.
                                if (!isAdded()) {
                                    return;
                                }
                                if (responseStr.length() > 0) {
                                    try {
                                        Gson gson = new Gson();
                                        // Gson's JsonObject throws unchecked exceptions for bad
                                        // text, missing members or a non-object data field, which
                                        // is why the catch below is for RuntimeException.
                                        JsonObject jsonObject = gson.fromJson(responseStr,JsonObject.class);
                                        int err = jsonObject.get("err").getAsInt();
                                        String info = jsonObject.get("info").getAsString();
                                        if(err == 0){
                                            //弹窗信息
                                            new SweetAlertDialog(getContext())
                                                    .setTitleText("提示")
                                                    .setContentText(info)
                                                    .show();
                                        }else{
                                            JsonObject data = jsonObject.get("data").getAsJsonObject();
                                            Intent intent = new Intent();
                                            intent.setClass(getContext(),ActivityUserInfo.class);
                                            // The data object is turned back into JSON text, so
                                            // the receiving screen has to parse passData itself.
                                            intent.putExtra("passData",data.toString());
                                            startActivity(intent);
                                        }
                                    } catch (RuntimeException e) {
                                        // Not JSON, or without err, info or data.
                                        e.printStackTrace();
                                    }
                                } else {
                                    //弹窗信息
                                    new SweetAlertDialog(getContext())
                                            .setTitleText("提示")
                                            .setContentText("网络错误")
                                            .show();
                                }
                            }
                        });
                    }
                });
            }
        }
    }


    /**
     * TextureMapView needs each host lifecycle step passed on; these four overrides do that for
     * resume, pause, saving state and destroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * The map is destroyed with the fragment rather than its view, because the same map view is
     * reused across onCreateView calls.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁地图
        mapView.onDestroy();
    }

    /**
     * Events arrive only between onStart and onStop. Since the handler is sticky, the last
     * SwitchZxfw posted is delivered as soon as registration happens, even if it was posted while
     * this fragment was stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
//      底部更改fragment的后，这里对应切换
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    //  底部切换该fragment
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void switchFragment(SwitchZxfw zxfw) {
        // Index 1, 2 or 3 sets the toolbar title and shows exactly one of the three bars; any
        // other index leaves the title and bars as they are.
        switch (zxfw.getIndex()) {
            case 1:
                mToolbar.setTitle("装修服务");
                mTablayoutZxfw.setVisibility(View.VISIBLE);
                mTablayoutJjfw.setVisibility(View.GONE);
                mTablayoutSc.setVisibility(View.GONE);
                break;
            case 2:
                mToolbar.setTitle("居家服务");
                mTablayoutZxfw.setVisibility(View.GONE);
                mTablayoutJjfw.setVisibility(View.VISIBLE);
                mTablayoutSc.setVisibility(View.GONE);
                break;
            case 3:
                mToolbar.setTitle("商城");
                mTablayoutZxfw.setVisibility(View.GONE);
                mTablayoutJjfw.setVisibility(View.GONE);
                mTablayoutSc.setVisibility(View.VISIBLE);
            default:
        }
    }

//    初始化view
    private void initView() {
    }


//    定位方法重写
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are used only while the map has activated this source; error code 0 means a valid
        // fix, and any other code is only logged.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                LatLng location = new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
                // Moving the camera fires onCameraChangeFinish, which bounces the pin and fetches
                // workers for the new view.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location,16));
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                Logger.e("AmapErr",errText);
            }
        }
    }
//    激活定位
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            mLocationOption.setOnceLocation(true);//单次定位
            //设置是否需要显示地址信息
            mLocationOption.setNeedAddress(true);
            //设置是否开启模拟位置错误检查
            mLocationOption.setMockEnable(false);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();//启动定位
        }
    }
    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener first means a late fix arriving during shutdown is dropped by
        // onLocationChanged; the client is stopped, destroyed and nulled so the next activate
        // builds a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    //在屏幕中心添加一个Marker
    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        LatLng latLng = aMap.getCameraPosition().target;
        // Pixel coordinates are needed because the marker is fixed by pixels below, not by
        // latitude and longitude.
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        locationMarker = aMap.addMarker(
                new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)));
        //设置Marker在屏幕上,不跟随地图移动
        locationMarker.setPositionByPixels(screenPosition.x,screenPosition.y);
        // A z-index of 1 draws the pin above markers that have a lower z-index.
        locationMarker.setZIndex(1);
    }

    /**
     * 屏幕中心marker 跳动
     */
    public void startJumpAnimation() {

        if (locationMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = locationMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            // Screen y grows downward, so subtracting moves the target upward on screen.
            point.y -= dip2px(getContext(), 125);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if(input <= 0.5) {
                        // Worked values for the first half: input 0 gives 0, 0.25 gives 0.375, and
                        // 0.5 gives 0.5. So at the midpoint the pin is halfway to the target,
                        // about 62 dp up.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        // Worked values for the second half: 0.75 gives about 0.067 and 1 gives 0,
                        // so the pin drops back to its start, where a plain translate would stop
                        // at the target.
                        return (float) (0.5f - Math.sqrt((input - 0.5f)*(1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            locationMarker.setAnimation(animation);
            //开始动画
            locationMarker.startAnimation();
            // The end of each bounce triggers one fetch, so each camera stop leads to one
            // getGjList request.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {
                }
                @Override
                public void onAnimationEnd() {
                    // With the defaults this sends "0" and "-1". The area code is fixed at "0553"
                    // and does not follow the map position.
                    getGjList(String.valueOf(requestClass),String.valueOf(requestType),"0553");
                }
            });
        }else{
            Logger.e("ama","screenMarker is null");
        }


    }

    /**
     * Multiplies by the screen density and adds 0.5 so the int cast rounds to the nearest pixel.
     * For example, 125 dp at density 2.0 gives 250.5, which becomes 250; at density 3.0 it gives
     * 375.5, which becomes 375.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * These defaults are the class and type that a fetch sends when a jump ends.
     */
    private int requestClass = 0;
    private int requestType = -1;

    private void getScInfo(String id) {

    }

    /**
     * Handles only a successful return from the search screen started with code 20. A missing lat
     * or lon extra reads as 0, the camera moves there at zoom 16, and the pin then bounces, which
     * ends in a fetch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 20 && resultCode == Activity.RESULT_OK){
            Logger.i("lat"+data.getDoubleExtra("lat",0));
            LatLng tempLatLng = new LatLng(data.getDoubleExtra("lat", 0),data.getDoubleExtra("lon",0));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(tempLatLng, 16));
            startJumpAnimation();
        }
    }
}
