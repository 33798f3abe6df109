/*
 * Runs a place picker on AMap search services. Each text change sends a city-limited input-tip
 * request, and the tip names fill the dropdown. Picking a tip stores its point and a first row
 * built from the tip, then doSearchQuery runs a POI search within 1000 m of that point.
 * onPoiSearched keeps only results for the current query, and updateListview shows that first row
 * followed by the POIs, with row 0 selected. A reverse-geocode path, geoAddress then
 * onRegeocodeSearched, builds the first row from an address instead and also ends in
 * doSearchQuery. searchLatlonPoint, firstItem and query are shared across these steps, so they
 * must be set before results arrive.
 */
package com.example.zhuxiaoming.newsweethome;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.zhuxiaoming.newsweethome.adapter_drawerlayout_userlist.SearchResultAdapter;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lets the user pick a place. Typing fetches input tips. Choosing a tip runs a POI search around
 * the tip's point. Tapping a result row returns "lat" and "lon" doubles with RESULT_OK and
 * closes the screen.
 */
public class ActivitySearchPlace extends AppCompatActivity implements GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {


    private List<Map<String, String>> mapList;


    private GeocodeSearch geocoderSearch;

    private List<PoiItem> poiItems;// poi数据
    private ProgressDialog progDialog = null;// 搜索时进度条
    /**
     * Passed unchanged as the category argument of each PoiSearch.Query.
     */
    private String POI_SEARCH_TYPE = "汽车服务|汽车销售|//汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|//住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|//金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";
    /**
     * doSearchQuery resets this to 0 and nothing here advances it, so only the first page is
     * requested.
     */
    private int currentPage = 0;
    /**
     * The latest query. onPoiSearched compares results against it to drop replies from earlier
     * searches.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Centre of the POI search bound. While it is null, doSearchQuery builds a query but sends
     * nothing.
     */
    private LatLonPoint searchLatlonPoint;
    private boolean isItemClickAction;
    private boolean isInputKeySearch;
    private String searchKey = "";
    /**
     * Becomes row 0 of every displayed list and is set by searchPoi or onRegeocodeSearched.
     */
    private PoiItem firstItem;
    private List<PoiItem> resultData;
    private SearchResultAdapter searchResultAdapter;
    /**
     * Only the first successful tip response forces the dropdown open; later ones just replace its
     * adapter.
     */
    private boolean isfirstinput = true;
    private String inputSearchKey;
    /**
     * Replaced by each successful tip response. Its indices match the dropdown rows because the
     * adapter is built from it in the same order.
     */
    private List<Tip> autoTips;
    @BindView(R.id.search_input)
    AutoCompleteTextView searchInput;
    @BindView(R.id.search_clear)
    ImageView searchClear;
    @BindView(R.id.search_search)
    TextView searchSearch;
    @BindView(R.id.search_poi)
    ListView searchPoi;
    @BindView(R.id.rootLayout)
    LinearLayout mRootLayout;
    @BindView(R.id.search_close)
    ImageView searchClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_place);
        ButterKnife.bind(this);

        // Allocated once, then cleared and refilled on each refresh rather than replaced.
        resultData = new ArrayList<PoiItem>();
        searchResultAdapter = new SearchResultAdapter(this);
        searchPoi.setAdapter(searchResultAdapter);
        searchPoi.setOnItemClickListener(onItemClickListener);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The text is trimmed, so whitespace-only input sends no request. Each non-empty
                // change sends its own asynchronous request.
                String newText = charSequence.toString().trim();
                if (newText.length() > 0) {
                    InputtipsQuery inputquery = new InputtipsQuery(newText, "芜湖");
                    Inputtips inputTips = new Inputtips(ActivitySearchPlace.this, inputquery);
                    // setCityLimit(true) is applied before the request goes out, so tips stay
                    // inside the named city.
                    inputquery.setCityLimit(true);
                    inputTips.setInputtipsListener(inputtipsListener);
                    inputTips.requestInputtipsAsyn();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This uses the untrimmed text, so a lone space shows the clear button even though
                // no tip request is sent for it.
                if (editable.toString().length() > 0) {
                    searchClear.setVisibility(View.VISIBLE);
                } else {
                    searchClear.setVisibility(View.INVISIBLE);
                }
            }
        });

        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.i("setOnItemClickListener");
                // Guards the index: if a later response made autoTips shorter, a position past its
                // size is ignored.
                if (autoTips != null && autoTips.size() > position) {
                    Tip tip = autoTips.get(position);
                    searchPoi(tip);
                }
            }
        });

        // Only the reverse-geocode path uses geocoderSearch.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        progDialog = new ProgressDialog(this);
        hideSoftKey(searchInput);


    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Any row, the preselected first one too, returns its place; a second tap after that
            // does nothing.
            if (!isItemClickAction) {

                // Row 0 is firstItem, so tapping it returns the tip's or reverse-geocoded point
                // rather than a POI's.
                PoiItem poiItem = (PoiItem) searchResultAdapter.getItem(position);
                isItemClickAction = true;
                searchResultAdapter.setSelectedPosition(position);
                searchResultAdapter.notifyDataSetChanged();

                Intent intent = new Intent();
                intent.putExtra("lat", poiItem.getLatLonPoint().getLatitude());
                intent.putExtra("lon", poiItem.getLatLonPoint().getLongitude());

                // The result is set before closeActivity calls finish(), so the caller receives
                // it.
                setResult(RESULT_OK, intent);

                closeActivity();
            }
        }
    };


    @OnClick({R.id.search_clear, R.id.search_close, R.id.search_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_clear:
                searchInput.setText("");
                break;

            case R.id.search_close:
                closeActivity();
                break;

            default:
                break;
        }
    }


    private void closeActivity() {
        finish();
        // Called right after finish(), so these two animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @Override
    public void onBackPressed() {
        closeActivity();

    }

    public void geoAddress() {
        Logger.i("geoAddress" + searchLatlonPoint);
        // The spinner is shown and the input cleared even when searchLatlonPoint is null. In that
        // case no query is sent and the dialog stays until the user cancels it.
        showDialog();
        searchInput.setText("");
        if (searchLatlonPoint != null) {
            // 500 is the search radius in metres around the point, and GeocodeSearch.AMAP names
            // the coordinate system of searchLatlonPoint.
            RegeocodeQuery query = new RegeocodeQuery(searchLatlonPoint, 500, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        }
    }

    protected void doSearchQuery() {
        currentPage = 0;
        query = new PoiSearch.Query(searchKey, POI_SEARCH_TYPE, "0553"); // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setCityLimit(true);
        // At most 30 POIs come back, so with firstItem the list holds up to 31 rows.
        query.setPageSize(30);
        query.setPageNum(currentPage);

        if (searchLatlonPoint != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // 设置搜索区域为以searchLatlonPoint为圆心，其周围1000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(
                    searchLatlonPoint, 1000, true));
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        dismissDialog();
        // 1000 is the only code treated as success; any other code just shows a toast with its
        // value.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // The formatted address is null-checked, but the row text joins province, city,
                // district and township with no separators.
                String address = result.getRegeocodeAddress().getProvince()
                        + result.getRegeocodeAddress().getCity()
                        + result.getRegeocodeAddress().getDistrict()
                        + result.getRegeocodeAddress().getTownship();

                // The joined address serves as both title and snippet of the first row, and the
                // POI search then runs around the same point.
                firstItem = new PoiItem("regeo", searchLatlonPoint, address, address);
                doSearchQuery();
            }
        } else {
            Toasty.info(ActivitySearchPlace.this, "error code is " + rCode, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {

        // Codes other than 1000 are dropped with no message, unlike in the tip and reverse-geocode
        // callbacks.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Results belonging to an older query are discarded, since each doSearchQuery
                // replaces query.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    if (poiItems != null && poiItems.size() > 0) {
                        updateListview(poiItems);
                    } else {
                        Toasty.info(ActivitySearchPlace.this, "无搜索结果", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toasty.info(ActivitySearchPlace.this, "无搜索结果", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Rebuilds the list as firstItem followed by the POIs. For example, 12 POIs give 13 rows with
     * row 0 selected. firstItem must already have been set by searchPoi or onRegeocodeSearched.
     */
    private void updateListview(List<PoiItem> result) {
        resultData.clear();
        searchResultAdapter.setSelectedPosition(0);

        resultData.add(firstItem);
        resultData.addAll(result);

        // poi返回的结果
        searchResultAdapter.setData(resultData);
        searchResultAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    /**
     * 显示进度框
     */
    public void showDialog() {
        // Reconfigured on every show. It is cancelable, so a back press can remove it while a
        // request is pending.
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在加载...");
        progDialog.show();
    }

    /**
     * 隐藏进度框
     */
    public void dismissDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }


    Inputtips.InputtipsListener inputtipsListener = new Inputtips.InputtipsListener() {
        @Override
        public void onGetInputtips(List<Tip> list, int rCode) {
            if (rCode == 1000) {// 正确返回
                autoTips = list;
                List<String> listString = new ArrayList<String>();
                // Names are copied in list order, so dropdown position i matches autoTips.get(i).
                for (int i = 0; i < list.size(); i++) {
                    listString.add(list.get(i).getName());
                }
                // A fresh adapter per response replaces the previous suggestions entirely.
                ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
                        getApplicationContext(),
                        R.layout.route_inputs, listString);
                searchInput.setAdapter(aAdapter);
                aAdapter.notifyDataSetChanged();

                if (isfirstinput) {
                    isfirstinput = false;
                    searchInput.showDropDown();
                }
            } else {
                Toasty.info(ActivitySearchPlace.this, "erroCode " + rCode, Toast.LENGTH_SHORT).show();
            }
        }
    };


    private void searchPoi(Tip result) {
        isInputKeySearch = true;
        inputSearchKey = result.getName();
        // Becomes the centre for doSearchQuery. If the tip has no point, this is null and no POI
        // search is sent.
        searchLatlonPoint = result.getPoint();
        Logger.i("tip" + result.getName());
        // The chosen tip itself becomes row 0, with its district as city name and an empty area
        // name.
        firstItem = new PoiItem("tip", searchLatlonPoint, inputSearchKey, result.getAddress());
        firstItem.setCityName(result.getDistrict());
        firstItem.setAdName("");
        // Old rows are dropped and the selection reset to 0 before the new search starts.
        resultData.clear();
        searchResultAdapter.setSelectedPosition(0);

        hideSoftKey(searchInput);
        doSearchQuery();
    }

    private void hideSoftKey(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
