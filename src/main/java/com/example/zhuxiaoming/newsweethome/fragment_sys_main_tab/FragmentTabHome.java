/*
 * Runs the home tab screen and keeps the user's city in step with the device position.
 * onCreateView reuses one inflated layout, fills a five-page ViewPager linked to a tab strip, sets
 * up a banner carousel and the toolbar actions, then starts a one-shot AMap location request with
 * this fragment as the listener. onLocationChanged saves the fix in the cur* fields, reconciles it
 * with the city cached through MyLocation, and posts the position to the server when a stored
 * login has a 32-character sid. The city picker reads the same cur* fields, and onDestroyView
 * detaches the view and destroys the location client.
 */
package com.example.zhuxiaoming.newsweethome.fragment_sys_main_tab;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.zhuxiaoming.newsweethome.ActivityPublishMyState;
import com.example.zhuxiaoming.newsweethome.ActivityPublishProgress;
import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.adapter_home_children.FragmentHomeHydt;
import com.example.zhuxiaoming.newsweethome.adapter_home_children.FragmentHomeJrtj;
import com.example.zhuxiaoming.newsweethome.adapter_home_children.FragmentHomeMxjr;
import com.example.zhuxiaoming.newsweethome.adapter_home_children.FragmentHomeSpfx;
import com.example.zhuxiaoming.newsweethome.adapter_home_children.FragmentHomeZxgj;
import com.example.zhuxiaoming.newsweethome.bean.MyInfoBean;
import com.example.zhuxiaoming.newsweethome.tray.MyLocation;
import com.example.zhuxiaoming.newsweethome.tray.MyLogin;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.orhanobut.logger.Logger;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FragmentTabHome extends Fragment implements OnTabSelectListener, AMapLocationListener {
    /**
     * The inflated layout is kept across view recreation. onDestroyView removes it from its parent
     * so it can be attached again.
     */
    private View mView = null;
    /**
     * Page fragments served by HomeVpAdapter. A page's index in this list must match its title's
     * index in mTitles.
     */
    private ArrayList<Fragment> mArrayList = new ArrayList<>();
    private SlidingTabLayout mHomeTab;
    private HomeVpAdapter mHomeVpAdapter;
    private ViewPager vp;
    private RollPagerView mRview;
    /**
     * getPageTitle indexes this array directly, so the page list must never hold more than these
     * five entries.
     */
    private final String[] mTitles = {
            "今日推荐", "行业动态", "装修工记", "视频分享", "明星匠人"
    };

    private Toolbar mToolbar;
    private ImageView toolbar_search;
    private BGABadgeTextView toolbar_sysmsg;
    private ImageView toolbar_publish;
    private TextView mLocation;
    private LocationManager lm;

    /**
     * Last successful fix, written by onLocationChanged. They stay "" and 0 until a fix arrives,
     * and both the upload and the city picker's locate action read them.
     */
    private String curCity = "";
    private String curProvince = "";
    private String curCityCode = "";
    private double curLat = 0;
    private double curLon = 0;

    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明LocationSource类对象
    private LocationSource.OnLocationChangedListener mListener = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated only on the first call. Later calls return the same view, which
        // works only because onDestroyView detached it from its old container.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_home, container, false);
        }
        // The order of adds sets the page order and must line up with mTitles. A recreated view
        // starts the list again.
        mArrayList.clear();
        mArrayList.add(FragmentHomeJrtj.getInstance());
        mArrayList.add(FragmentHomeHydt.getInstance());
        mArrayList.add(FragmentHomeZxgj.getInstance());
        mArrayList.add(FragmentHomeSpfx.getInstance());
        mArrayList.add(FragmentHomeMxjr.getInstance());

        mToolbar = mView.findViewById(R.id.home_toolbar);
        mToolbar.setTitle("");
        // An alpha of 0 makes the toolbar background fully transparent.
        mToolbar.getBackground().setAlpha(0);
        toolbar_search = mView.findViewById(R.id.toolbar_search);
        toolbar_sysmsg = mView.findViewById(R.id.toolbar_sysmsg);
        toolbar_publish = mView.findViewById(R.id.toolbar_publish);
        // mLocation must be found before startLocation runs, because the location callback writes
        // the city name into it.
        mLocation = mToolbar.findViewById(R.id.location_map);
        lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        startLocation();

        mHomeTab = mView.findViewById(R.id.home_tab);
        vp = mView.findViewById(R.id.home_vp);
        mRview = mView.findViewById(R.id.roll_view);
        // The carousel cycles through the five drawables listed in ImageNormalAdapter.
        mRview.setAdapter(new ImageNormalAdapter());
        mRview.isPlaying();
        // The child fragment manager nests the page fragments inside this fragment, not inside the
        // activity.
        mHomeVpAdapter = new HomeVpAdapter(getChildFragmentManager());
        vp.setAdapter(mHomeVpAdapter);

        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);

        // The strip builds its tabs from the pager's adapter count and page titles, so the adapter
        // has to be set first.
        mHomeTab.setViewPager(vp);
        mHomeTab.setOnTabSelectListener(this);
        vp.setCurrentItem(0);

        // The search and message buttons only show informational dialogs and start nothing else.
        toolbar_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE);
                dialog.setCancelable(true);
                dialog.setTitleText("提示");
                dialog.setContentText("暂无可搜索的新闻");
                dialog.show();
            }
        });
        toolbar_sysmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE);
                dialog.setCancelable(true);
                dialog.setTitleText("提示");
                dialog.setContentText("没有可显示的系统消息");
                dialog.show();
            }
        });
        toolbar_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertView(
                        "请选择发布内容",
                        null,
                        "取消",
                        null,
                        new String[]{"发布我的动态", "上传工单进度", "发布我的小窝", "发布二手商品"},
                        getContext(),
                        AlertView.Style.ActionSheet,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Position is the index in the option array, so 0 opens the
                                // state-publishing screen and 1 opens the progress-upload screen.
                                switch (position) {
                                    case 0:
                                        Intent i1 = new Intent();
                                        i1.setClass(getActivity(), ActivityPublishMyState.class);
                                        startActivity(i1);
                                        break;
                                    case 1:
                                        Intent i2 = new Intent();
                                        i2.setClass(getActivity(), ActivityPublishProgress.class);
                                        startActivity(i2);
                                        break;
                                }
                            }
                        }).show();
            }
        });

        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each hot city is built from a name, a province and a code, and is shown as a
                // quick choice in the picker.
                List<HotCity> hotCities = new ArrayList<>();
                hotCities.add(new HotCity("芜湖", "安徽", "0553"));
                hotCities.add(new HotCity("北京", "北京", "010"));
                hotCities.add(new HotCity("上海", "上海", "021"));
                hotCities.add(new HotCity("广州", "广东", "020"));
                hotCities.add(new HotCity("深圳", "广东", "0755"));
                hotCities.add(new HotCity("杭州", "浙江", "0571"));
                // The located city starts as null. onLocate below supplies it later from the cur*
                // fields.
                CityPicker picker = CityPicker.from(getActivity())
                        .enableAnimation(true)
                        .setLocatedCity(null)
                        .setHotCities(hotCities);
                picker.setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        // Picking a city changes only the toolbar text. The MyLocation cache and
                        // the cur* fields stay as they were.
                        mLocation.setText(data.getName());
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onLocate() {
                        // After 3000 ms this reports whatever the last successful fix stored in
                        // curCity, curProvince and curCityCode. If no fix has arrived yet, the
                        // picker gets empty strings.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new MyLocation(getContext());
                                CityPicker.from(getActivity())
                                        .locateComplete(new LocatedCity(curCity, curProvince, curCityCode), 132);
                            }
                        }, 3000);
                    }
                }).show();
            }
        });
        return mView;
    }

    /**
     * 初始化定位
     */
    public void startLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置需要返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置定位监听
        mLocationClient.setLocationListener(this);

//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // One-shot mode: a single result is delivered per startLocation call, so onLocationChanged
        // normally runs once.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);

        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

//启动定位。
        mLocationClient.startLocation();
    }

    /**
     * 定位结果回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null result is ignored without any log.
        if (amapLocation != null) {
            // An error code of 0 means success. Any other code falls to the else branch, which
            // only logs the code and the error text.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息

                //得到最新的经纬度
                curLat = amapLocation.getLatitude();
                curLon = amapLocation.getLongitude();
                curCity = amapLocation.getCity().trim();
                curProvince = amapLocation.getProvince().trim();
                curCityCode = amapLocation.getCityCode().trim();
                //定位到了最新位置

                MyLocation myLocation = new MyLocation(getContext());

                // Three cases follow. With nothing cached, every field is written and the title
                // shows the new city. With the same city cached, every field is refreshed. With a
                // different city cached, only lat and lon are written and the title keeps the old
                // city until the user confirms the switch. For example, if "芜湖" is cached and the
                // fix is "杭州", the title stays 芜湖 while the stored coordinates already point to
                // Hangzhou.
                String cache = myLocation.getString("cityName", "").trim();
                if (cache.equals("") || cache == null) {
                    //缓存中无位置，第一次采样成功
                    myLocation.put("province", curProvince);
                    myLocation.put("cityName", curCity);
                    myLocation.put("district", amapLocation.getDistrict());
                    myLocation.put("Aoi", amapLocation.getAoiName());
                    myLocation.put("cityCode", curCityCode);
                    myLocation.put("adCode", amapLocation.getAdCode());
                    // Coordinates are narrowed to float before caching. Near 31 degrees a float
                    // step is 2^-19, about 1.9e-6 degrees or roughly 0.2 m, so the cache is
                    // slightly coarser than curLat and curLon.
                    myLocation.put("lat", (float) curLat);
                    myLocation.put("lon", (float) curLon);
                    //更新顶部标题
                    mLocation.setText(curCity);
                } else if (cache.equals(curCity)) {
                    //缓存城市与当前城市一致
                    myLocation.put("province", curProvince);
                    myLocation.put("cityName", curCity);
                    myLocation.put("district", amapLocation.getDistrict());
                    myLocation.put("Aoi", amapLocation.getAoiName());
                    myLocation.put("cityCode", curCityCode);
                    myLocation.put("adCode", amapLocation.getAdCode());
                    myLocation.put("lat", (float) curLat);
                    myLocation.put("lon", (float) curLon);
                    //更新顶部标题
                    mLocation.setText(curCity);

                } else {

                    myLocation.put("lat", (float) curLat);
                    myLocation.put("lon", (float) curLon);
                    mLocation.setText(cache);

                    //更新了位置
                    new AlertView("城市切换", "您所处的位置正处于另外一个城市，是否切换？", null, new String[]{"取消", "确定"}, null, getContext(), AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // "确定" is the second button, so it is position 1. Choosing "取消" leaves
                            // the old city in the cache next to the new coordinates written above.
                            if (position == 1) {
                                myLocation.put("province", curProvince);
                                myLocation.put("cityName", curCity);
                                myLocation.put("district", amapLocation.getDistrict());
                                myLocation.put("Aoi", amapLocation.getAoiName());
                                myLocation.put("cityCode", curCityCode);
                                myLocation.put("adCode", amapLocation.getAdCode());
                                myLocation.put("lat", (float) curLat);
                                myLocation.put("lon", (float) curLon);
                                //更新顶部标题
                                mLocation.setText(curCity);
                            }
                        }
                    }).show();

                }

                //定位成功后，上传位置给服务器
                MyLogin myLogin = new MyLogin(getContext());
                // The upload needs a saved login. An empty or missing "myInfo" string skips it
                // entirely.
                String myInfo = myLogin.getString("myInfo", "").trim();
                if (myInfo.length() > 0) {
                    Gson gson = new Gson();
                    MyInfoBean myInfoBean = gson.fromJson(myInfo, new TypeToken<MyInfoBean>() {
                    }.getType());
                    String uSid = myInfoBean.getSid();
                    // Only a 32-character sid qualifies. Latitude and longitude go out as full
                    // double text from string concatenation, not as the float values cached above.
                    if (uSid.length() == 32) {
                        String uri = getResources().getString(R.string.serviceUri) + "interface/updateLocation.php";

                        OkHttpClient okHttpClient = new OkHttpClient();
                        FormBody formBody = new FormBody.Builder()
                                .add("user_sid", uSid)
                                .add("locationLat", "" + curLat)
                                .add("locationLon", "" + curLon)
                                .add("localCityName", curCity)
                                .add("localCityCode", curCityCode)
                                .build();
                        Request request = new Request.Builder()
                                .url(uri)
                                .post(formBody)
                                .build();
                        Call call = okHttpClient.newCall(request);
                        // OkHttp runs these callbacks on a background thread, so UI-side work is
                        // posted to the main thread. A failure produces no log and no retry.
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // Reading the body consumes it, and the text is thrown away. The
                                // log line below runs for any completed response, whatever its
                                // status.
                                response.body().string().trim();
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Logger.i("个人开始定位：" + "位置上传成功");
                                    }
                                });
                            }
                        });


                    }
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Logger.i("location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Android lets a view have only one parent, so the cached view must leave its old container
     * before the next onCreateView returns it again.
     */
    @Override
    public void onDestroyView() {
        ((ViewGroup) mView.getParent()).removeView(mView);
        // Each onCreateView starts a new location client.
        mLocationClient.onDestroy();
        super.onDestroyView();
    }

    /**
     * Both tab callbacks are empty, so selecting or reselecting a tab does nothing beyond what the
     * strip and pager do themselves.
     */
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * The page count comes from mArrayList and the titles from mTitles, matched by index. The
     * state adapter can call getItem again for a page it has dropped, and it gets the same list
     * entry back.
     */
    private class HomeVpAdapter extends FragmentStatePagerAdapter {

        public HomeVpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mArrayList.get(position);
        }

        @Override
        public int getCount() {
            return mArrayList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }


    /**
     * getCount returns imgs.length (5), so getView only receives positions 0 to 4 and can index
     * imgs directly.
     */
    private class ImageNormalAdapter extends StaticPagerAdapter {
        private int[] imgs = {
                R.drawable.home_adv_1,
                R.drawable.home_adv_2,
                R.drawable.home_adv_3,
                R.drawable.home_adv_4,
                R.drawable.home_adv_5
        };

        @Override
        public View getView(ViewGroup container, final int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setImageResource(imgs[position]);
            return view;
        }


        @Override
        public int getCount() {
            return imgs.length;
        }
    }

    /**
     * This listener only logs when a fix fails. It does nothing with a successful result.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() != 0) {
                    Logger.e("Amap定位错误");
                }
            }
        }
    };

}
