/*
 * Shows the user's work orders in eight status tabs and reloads the list from the server whenever
 * the tab changes or the user pulls to refresh. Selecting a tab stores its position in sIndex and
 * starts autoRefresh, which runs the refresh listener. That listener posts sid and sIndex, sent as
 * opType, to getGid.php with OkHttp. The reply is parsed on the UI thread, and an order list in it
 * is shown through AdapterOrdersAll in the RecyclerView.
 */
package com.example.zhuxiaoming.newsweethome;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.zhuxiaoming.newsweethome.adapter_myorders.AdapterOrdersAll;
import com.example.zhuxiaoming.newsweethome.bean.MyOrdersBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ActivityMyOrders extends AppCompatActivity {
    private TabLayout mTablayout;
    /**
     * Tab labels in order: all, awaiting acceptance, awaiting payment, awaiting completion,
     * awaiting inspection, awaiting review, completed, cancelled. A tab's position, 0 to 7, is the
     * opType sent to the server.
     */
    private String[] tabList = {"全部","待接单","待付款","待完工","待验收","待评价","已完工","已取消"};
    /**
     * Taken from the sid intent extra and posted with every request.
     */
    private String sid ="";
    /**
     * Position of the selected tab, which is also the opType in the form; the refresh listener
     * reads it when it builds each request, so it must be set before autoRefresh runs.
     */
    private Integer sIndex = 0;

    /**
     * Built in onCreate from the serviceUri string resource plus interface/getGid.php, before the
     * refresh listener that uses it is registered.
     */
    private String regUri = "";
    private RefreshLayout myOrders_refresh;
    private RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_orders);
        myOrders_refresh = (RefreshLayout)this.findViewById(R.id.myOrders_refresh);
        myOrders_refresh.setRefreshHeader(new ClassicsHeader(this));
        //---------------顶部通栏-----------
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_login);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textview = toolbar.findViewById(R.id.toolbar_login_title);
        textview.setText("我的工单");

        mTablayout = (TabLayout) findViewById(R.id.tablayout);
        // Only a change of tab reloads: onTabSelected records the position and starts autoRefresh,
        // while unselect and reselect do nothing.
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                sIndex = tab.getPosition();
                myOrders_refresh.autoRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The first tab added becomes the selected one, so onTabSelected can already run here with
        // position 0.
        for (String tabName : tabList) {
            mTablayout.addTab(mTablayout.newTab().setText(tabName));
        }
        // Child 0 of the TabLayout is the strip that holds the tab views; a middle divider on it
        // draws a line between neighbouring tabs, inset by 40 px at each end.
        LinearLayout linearLayout = (LinearLayout) mTablayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(40);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this,R.drawable.tablayout_devider_line));

        // opType must be 0 to 7; for any other value getTabAt returns null and the select call
        // below fails.
        sIndex = this.getIntent().getIntExtra("opType",0);
        rv = (RecyclerView)findViewById(R.id.orders_showList);

        // Picking a different tab fires onTabSelected; picking the tab that is already selected
        // counts as a reselection and is ignored, so for opType 0 the first load comes only from
        // the autoRefresh at the end of onCreate.
        TabLayout.Tab tab = mTablayout.getTabAt(sIndex);
        tab.select();

        sid = this.getIntent().getStringExtra("sid");
        regUri = this.getResources().getString(R.string.serviceUri)+"interface/getGid.php";

        myOrders_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Each refresh builds its own client and form, so it sends the sid, sIndex and
                // regUri values current at that moment.
                OkHttpClient client = new OkHttpClient();

                FormBody formBody = new FormBody.Builder()
                        .add("sid",sid)
                        .add("opType",String.valueOf(sIndex))
                        .build();


                Request request = new Request.Builder()
                        .url(regUri)
                        .post(formBody)
                        .build();

                Call call = client.newCall(request);
                // enqueue returns at once and calls back on an OkHttp worker thread, which is why
                // both callbacks pass their UI work to runOnUiThread.
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ActivityMyOrders.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed call ends the refresh and leaves the shown list
                                // unchanged.
                                myOrders_refresh.finishRefresh(2000);
                                Toasty.info(ActivityMyOrders.this,"网络错误",4000).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read here on the worker thread, because string() does I/O;
                        // trimming makes a reply of only whitespace count as empty.
                        final String responseStr =response.body().string().trim();
                        ActivityMyOrders.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(responseStr.length()>0)
                                {
                                    try{
                                        Gson gsn = new Gson();
                                        JsonObject jo = gsn.fromJson(responseStr,JsonObject.class);
                                        int err = jo.get("err").getAsInt();
                                        String info = jo.get("info").getAsString().trim();
                                        // An err of 0 shows info in a dialog and keeps the old
                                        // list; any other value, for example 1, rebuilds the list
                                        // from data.
                                        if(err==0)
                                        {
                                            new SweetAlertDialog(ActivityMyOrders.this)
                                                    .setTitleText("提示")
                                                    .setContentText(info)
                                                    .show();
                                        }
                                        else
                                        {
                                            // data is written back to JSON text and parsed again
                                            // so that Gson can build a typed List<MyOrdersBean>
                                            // through the TypeToken.
                                            String tmpdata = jo.get("data").toString();
                                            List<MyOrdersBean> orders = gsn.fromJson(tmpdata,new TypeToken<List<MyOrdersBean>>(){}.getType());
                                            LinearLayoutManager llm = new LinearLayoutManager(ActivityMyOrders.this);
                                            llm.setSmoothScrollbarEnabled(true);
                                            // Every successful load sets a new adapter and layout
                                            // manager, so the list is replaced and not appended
                                            // to.
                                            AdapterOrdersAll adapterOrdersAll = new AdapterOrdersAll(orders,ActivityMyOrders.this);
                                            rv.setAdapter(adapterOrdersAll);
                                            rv.setLayoutManager(llm);
                                            adapterOrdersAll.setItemClickListener(new AdapterOrdersAll.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(View view) {

                                                }
                                            });
                                        }
                                    }
                                    catch (RuntimeException ex)
                                    {
                                        // A malformed reply, or one without err, info or data, is
                                        // only logged, and the refresh animation still ends below.
                                        ex.printStackTrace();
                                    }
                                    // This stops the refresh animation after 2000 ms.
                                    myOrders_refresh.finishRefresh(2000);
                                }
                                else
                                {
                                    // An empty reply shows a 4000 ms toast and ends the refresh too.
                                    myOrders_refresh.finishRefresh(2000);
                                    Toasty.info(ActivityMyOrders.this,"没有获取到数据",4000).show();
                                }
                            }
                        });
                    }
                });
            }
        });
        // Starts the first load once the listener is in place; autoRefresh shows the header and
        // calls onRefresh.
        myOrders_refresh.autoRefresh();
    }
}
