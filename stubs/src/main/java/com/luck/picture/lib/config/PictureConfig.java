// Stand-in for the PictureSelector library (not served by any registry): selection mode constants.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
}
