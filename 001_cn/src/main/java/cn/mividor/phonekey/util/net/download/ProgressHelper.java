/*
 * Wraps an OkHttpClient so that reading a response body reports progress. A network interceptor
 * replaces the body of each network response with ProgressResponseBody. Its source forwards reads
 * to the original body, and after every read it passes the running byte total, the declared length
 * and an end flag to UIProgressListener.onProgress. A new client is returned, and the client
 * passed in keeps working without progress callbacks.
 */
package cn.mividor.phonekey.util.net.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 给 OkHttpClient 加上响应体读取进度回调
 */
public class ProgressHelper {

    /**
     * 返回一个新的 client：读取响应体时把已读字节数、总长度报给 listener.onProgress
     */
    public static OkHttpClient addProgressResponseListener(OkHttpClient client, final UIProgressListener listener) {
        // newBuilder makes a client that shares the original's connection pool and dispatcher, so
        // adding the interceptor costs no new connections.
        return client.newBuilder()
                .addNetworkInterceptor(chain -> {
                    Response original = chain.proceed(chain.request());
                    return original.newBuilder()
                            .body(new ProgressResponseBody(original.body(), listener))
                            .build();
                })
                .build();
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final UIProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, UIProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The wrapped source is built once and cached, so totalRead keeps growing across every
            // read of this body; building a new one on each call would restart the count from
            // zero.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    private long totalRead;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // A read of -1 marks end of stream; it adds nothing to the total but still
                        // produces one final callback with done true.
                        boolean done = read == -1;
                        if (!done) {
                            totalRead += read;
                        }
                        // contentLength is -1 when the length is unknown, so the listener can
                        // receive -1 as the length. Example: a 1000-byte body read as 600, 400 and
                        // then -1 reports (600,1000,false), (1000,1000,false) and
                        // (1000,1000,true).
                        long length = contentLength();
                        // 调用方用 length 做除数，空响应体不报进度
                        if (length != 0) {
                            listener.onProgress(totalRead, length, done);
                        }
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
