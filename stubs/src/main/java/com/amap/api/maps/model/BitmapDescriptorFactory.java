// Stand-in for the AMap 3D map SDK (its renderer is native code for Android ABIs only): turns a drawable
// resource or a view into a marker picture.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public final class BitmapDescriptorFactory {
    private static Context context;

    private BitmapDescriptorFactory() {
    }

    /**
     * Set by TextureMapView, so resources can be read before any marker is made.
     */
    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static BitmapDescriptor fromResource(int resId) {
        Drawable drawable = context.getResources().getDrawable(resId, null);
        if (drawable instanceof BitmapDrawable) {
            return new BitmapDescriptor(((BitmapDrawable) drawable).getBitmap());
        }
        // Shapes have no size of their own; 48 px is used then.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 48;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 48;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromView(View view) {
        // A size given in the view's layout params is kept, anything else wraps the content.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        view.measure(measureSpec(lp == null ? 0 : lp.width), measureSpec(lp == null ? 0 : lp.height));
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }

    private static int measureSpec(int size) {
        if (size > 0) {
            return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
