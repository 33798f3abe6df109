// Stand-in for the okhttplib library (not served by any registry): a request to make (URL, form
// params, files to upload) and, once made, its reply.
package com.okhttplib;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpInfo {
    final String url;
    final Map<String, String> params;
    // Each entry is {form field, file path}.
    final List<String[]> uploadFiles;
    private String retDetail = "";

    private HttpInfo(Builder builder) {
        url = builder.url;
        params = builder.params;
        uploadFiles = builder.uploadFiles;
    }

    public static Builder Builder() {
        return new Builder();
    }

    /**
     * The reply body, or the error text when the request failed.
     */
    public String getRetDetail() {
        return retDetail;
    }

    void setRetDetail(String retDetail) {
        this.retDetail = retDetail;
    }

    public static class Builder {
        private String url;
        private final Map<String, String> params = new LinkedHashMap<String, String>();
        private final List<String[]> uploadFiles = new ArrayList<String[]>();

        Builder() {
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder addUploadFile(String field, String filePath) {
            uploadFiles.add(new String[]{field, filePath});
            return this;
        }

        public HttpInfo build() {
            return new HttpInfo(this);
        }
    }
}
