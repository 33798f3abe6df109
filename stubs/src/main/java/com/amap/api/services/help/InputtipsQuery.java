// Stand-in for the AMap search SDK (it needs AMap's servers): the typed text and the city to look in.
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;
    final String city;
    boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    /**
     * true keeps the tips inside the query's city; false takes every city.
     */
    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }
}
