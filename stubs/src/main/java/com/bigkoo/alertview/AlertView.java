// Stand-in for the AlertView library (not served by any registry): a Dialog built in code with a title,
// a message, one button per item of destructive then others, and the cancel button.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Puts its parts in a Dialog, whereas the library lays its own view over the activity's content
 * and also offers dismiss and isShowing.
 */
public class AlertView {

    public enum Style {ActionSheet, Alert}

    private final Dialog dialog;
    private final LinearLayout box;
    private final OnItemClickListener listener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(24, 24, 24, 24);
        if (title != null) {
            TextView tv = new TextView(context);
            tv.setText(title);
            tv.setTextSize(18);
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            box.addView(tv);
        }
        if (msg != null) {
            TextView tv = new TextView(context);
            tv.setText(msg);
            tv.setTextColor(Color.DKGRAY);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 16, 0, 16);
            box.addView(tv);
        }
        int position = 0;
        if (destructive != null) {
            for (String item : destructive) {
                addButton(context, item, position++, Color.RED);
            }
        }
        if (others != null) {
            for (String item : others) {
                addButton(context, item, position++, Color.BLACK);
            }
        }
        if (cancel != null) {
            addButton(context, cancel, -1, Color.GRAY);
        }
        dialog.setContentView(box);
        if (style == Style.ActionSheet) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void addButton(Context context, String text, final int position, int color) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(AlertView.this, position);
                }
            }
        });
        box.addView(button);
    }

    public void show() {
        dialog.show();
    }
}
