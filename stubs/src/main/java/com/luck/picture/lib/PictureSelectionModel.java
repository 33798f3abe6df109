// Stand-in for the PictureSelector library (not served by any registry): the chained settings of one
// pick. The device's gallery picks one image, so the settings only keep the callers' chain.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public class PictureSelectionModel {

    private final Activity activity;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel selectionMode(int mode) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel imageFormat(String suffix) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean enable) {
        return this;
    }

    public PictureSelectionModel compress(boolean enable) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean enable) {
        return this;
    }

    /** Asks the device's gallery for an image; the answer comes to the activity's onActivityResult. */
    public void forResult(int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), requestCode);
    }
}
