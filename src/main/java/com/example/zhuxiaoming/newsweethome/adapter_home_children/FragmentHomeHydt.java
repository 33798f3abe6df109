package com.example.zhuxiaoming.newsweethome.adapter_home_children;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhuxiaoming.newsweethome.R;

/**
 * The 行业动态 page of the home tab. The app has no news source yet, so it only says so.
 */
public class FragmentHomeHydt extends Fragment {

    public static FragmentHomeHydt getInstance() {
        return new FragmentHomeHydt();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_empty, container, false);
        TextView emptyText = (TextView) view.findViewById(R.id.home_empty_text);
        emptyText.setText("暂无行业动态");
        return view;
    }
}
