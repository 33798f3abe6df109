// Stand-in for the citypickerview library (not served by any registry): the picker's settings. The
// callers only build the default one.
package com.lljjcoder.citywheel;

public class CityConfig {

    public static class Builder {
        public CityConfig build() {
            return new CityConfig();
        }
    }
}
