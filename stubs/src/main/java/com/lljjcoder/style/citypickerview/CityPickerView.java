// Stand-in for the citypickerview library (not served by any registry): a dialog built in code that
// lists the provinces, then the chosen province's cities, then the chosen city's districts, over the
// small data set cities.txt kept next to this class (one "province|city|district,district" a line).
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Walks province, city and district as three tapped lists in one Dialog, not the library's bottom
 * popup of three linked wheels, drawing on the few lines of cities.txt rather than the library's
 * nationwide data; the beans handed back carry names only, with no ids.
 */
public class CityPickerView {

    private Context context;
    private OnCityItemClickListener listener;
    private final Map<String, Map<String, String[]>> provinces = new LinkedHashMap<>();
    private Dialog dialog;
    private TextView title;
    private LinearLayout list;

    public void init(Context context) {
        this.context = context;
        if (!provinces.isEmpty()) {
            return;
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("cities.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] parts = line.trim().split("\\|");
                if (parts.length < 3) {
                    continue;
                }
                if (!provinces.containsKey(parts[0])) {
                    provinces.put(parts[0], new LinkedHashMap<String, String[]>());
                }
                provinces.get(parts[0]).put(parts[1], parts[2].split(","));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The callers only pass the default config: province, city and district, which is what this picker shows. */
    public void setConfig(CityConfig config) {
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        title = new TextView(context);
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setPadding(24, 24, 24, 24);
        box.addView(title);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        box.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        box.addView(cancel);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        showStep("选择省份", provinces.keySet().toArray(new String[0]), null, null);
        dialog.show();
    }

    /** Lists names; a tap goes one step down, and at the districts it reports the three picks. */
    private void showStep(String caption, String[] names, final String province, final String city) {
        title.setText(caption);
        list.removeAllViews();
        for (final String name : names) {
            TextView row = new TextView(context);
            row.setText(name);
            row.setTextSize(16);
            row.setTextColor(Color.BLACK);
            row.setPadding(24, 20, 24, 20);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (province == null) {
                        showStep("选择城市", provinces.get(name).keySet().toArray(new String[0]), name, null);
                    } else if (city == null) {
                        showStep("选择区县", provinces.get(province).get(name), province, name);
                    } else {
                        // A tap on a district both picks and closes here, where the library
                        // reports the wheels' current picks only when its confirm button is
                        // pressed.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onSelected(new ProvinceBean(province), new CityBean(city), new DistrictBean(name));
                        }
                    }
                }
            });
            list.addView(row);
        }
    }
}
