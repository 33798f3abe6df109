// Stand-in for the okhttplib library (not served by any registry): hears how far an upload got and
// then its reply, both on the main thread.
package com.okhttplib.callback;

import com.okhttplib.HttpInfo;

public abstract class ProgressCallback {
    public abstract void onProgressMain(int percent, long totalBytes, long doneBytes, boolean done);

    /**
     * filePath is the first uploaded file's path; info.getRetDetail() holds the reply body.
     */
    public abstract void onResponseMain(String filePath, HttpInfo info);
}
