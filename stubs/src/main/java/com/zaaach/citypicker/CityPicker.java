// Stand-in for the CityPicker library (not served by any registry): a dialog built in code listing the
// located city and the hot cities. A picker built by from(activity) is remembered for that activity
// while its dialog shows, so locateComplete on a later from(sameActivity) fills its located row.
package com.zaaach.citypicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Unlike CityPicker, which shows a DialogFragment listing every city with a search box and a
 * letter index bar, this shows a plain Dialog holding only a cancel button, the located row and
 * the hot cities.
 */
public class CityPicker {

    /** The state locateComplete takes for a successful fix. */
    public static final int SUCCESS = 132;

    private static final Map<FragmentActivity, CityPicker> showing = new WeakHashMap<>();

    private final FragmentActivity activity;
    private boolean animation = false;
    private LocatedCity locatedCity;
    private List<HotCity> hotCities = new ArrayList<>();
    private OnPickListener listener;
    private Dialog dialog;
    private TextView locatedRow;

    private CityPicker(FragmentActivity activity) {
        this.activity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public CityPicker enableAnimation(boolean enable) {
        animation = enable;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity city) {
        locatedCity = city;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> cities) {
        hotCities = cities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        list.addView(cancel);
        list.addView(label("当前定位城市"));
        locatedRow = row(null, 0);
        list.addView(locatedRow);
        list.addView(label("热门城市"));
        for (int i = 0; i < hotCities.size(); i++) {
            list.addView(row(hotCities.get(i), i + 1));
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(scroll);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (animation) {
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (showing.get(activity) == CityPicker.this) {
                    showing.remove(activity);
                }
            }
        });
        showing.put(activity, this);
        dialog.show();
        if (locatedCity != null) {
            fillLocated(locatedCity, SUCCESS);
        } else {
            locate();
        }
    }

    /** Fills the located row of the picker showing for this activity; any state but SUCCESS shows a failure. */
    public void locateComplete(LocatedCity city, int state) {
        CityPicker picker = showing.get(activity);
        if (picker != null) {
            picker.fillLocated(city, state);
        }
    }

    private void locate() {
        locatedRow.setText("正在定位…");
        locatedRow.setTag(null);
        if (listener != null) {
            listener.onLocate();
        }
    }

    private void fillLocated(LocatedCity city, int state) {
        locatedCity = state == SUCCESS ? city : null;
        locatedRow.setText(locatedCity != null ? city.getName() : "定位失败，点击重试");
        locatedRow.setTag(locatedCity);
    }

    private TextView label(String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(Color.GRAY);
        tv.setPadding(24, 16, 24, 8);
        return tv;
    }

    /** A row picking its tag city; the located row (tag null while locating or failed) locates again. */
    private TextView row(City city, final int position) {
        final TextView tv = new TextView(activity);
        tv.setTag(city);
        if (city != null) {
            tv.setText(city.getName());
        }
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(16);
        tv.setPadding(24, 20, 24, 20);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                City picked = (City) tv.getTag();
                if (picked == null) {
                    if (!"正在定位…".contentEquals(tv.getText())) {
                        locate();
                    }
                    return;
                }
                dialog.dismiss();
                if (listener != null) {
                    listener.onPick(position, picked);
                }
            }
        });
        return tv;
    }
}
