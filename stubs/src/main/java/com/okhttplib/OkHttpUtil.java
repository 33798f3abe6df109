// Stand-in for the okhttplib library (not served by any registry): uploads an HttpInfo's params and
// files as one multipart/form-data POST through okhttp3, reporting the bytes written on the main
// thread, then the reply.
package com.okhttplib;

import android.os.Handler;
import android.os.Looper;

import com.okhttplib.callback.ProgressCallback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class OkHttpUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * The tag is only set on each Request; nothing here cancels calls by it, unlike okhttplib,
     * which binds requests to the tagged activity's lifecycle and cancels them when it is
     * destroyed.
     */
    private final Object requestTag;

    private OkHttpUtil(Object requestTag) {
        this.requestTag = requestTag;
    }

    /**
     * requestTag marks the requests made through the returned helper (e.g. the calling activity).
     */
    public static OkHttpUtil getDefault(Object requestTag) {
        return new OkHttpUtil(requestTag);
    }

    public void doUploadFileAsync(final HttpInfo info, final ProgressCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : info.params.entrySet()) {
            multipart.addFormDataPart(param.getKey(), param.getValue());
        }
        for (String[] upload : info.uploadFiles) {
            File file = new File(upload[1]);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            multipart.addFormDataPart(upload[0], file.getName(),
                    RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
        }
        Request request = new Request.Builder()
                .url(info.url)
                .tag(requestTag)
                .post(new ProgressBody(multipart.build(), callback, main))
                .build();
        final String filePath = info.uploadFiles.isEmpty() ? null : info.uploadFiles.get(0)[1];
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer("上传失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    answer(response.isSuccessful() ? body : "上传失败：HTTP " + response.code() + " " + response.message());
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }

            private void answer(final String retDetail) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        info.setRetDetail(retDetail);
                        callback.onResponseMain(filePath, info);
                    }
                });
            }
        });
    }

    /**
     * Writes the multipart body through a counting sink and posts the progress whenever the percent
     * changes.
     */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final ProgressCallback callback;
        private final Handler main;

        ProgressBody(RequestBody body, ProgressCallback callback, Handler main) {
            this.body = body;
            this.callback = callback;
            this.main = main;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long done;
                private int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    done += byteCount;
                    final long doneNow = done;
                    final int percent = total > 0 ? (int) (doneNow * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgressMain(percent, total, doneNow, doneNow == total);
                            }
                        });
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
