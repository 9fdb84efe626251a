/*
 * Performs the HTTP transfers for three registered command ids. download, encrypt and generateData
 * all call performRequest with different mixes of upload body, token, hash header and destination
 * file. performRequest opens the connection, sets headers, optionally writes raw bytes, and on
 * status 200 streams the response to a file or to memory. Each call returns a pair: the status
 * code as a string, and the in-memory bytes. The bytes are null for file downloads, for non-200
 * codes and on failure.
 */
package app.netutil;

import com.volcengine.mobsecBiz.matrix.a;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

// 发送 HTTP 请求：可写出请求体，响应码为 200 时把响应写入文件或以字节数组返回。
public final class HttpRequester extends AbstractPayloadCallback {
    /**
     * Built lazily on first HTTPS use and then reused for every later HTTPS connection made
     * through this instance.
     */
    private SSLSocketFactory sslSocketFactory;

    private Object[] performRequest(String baseUrl, byte[] requestBody, String accessToken, String sha256, String destPath, boolean isUpload) {
        // Stays -1 if the request fails before a status code is read, so a connection failure can
        // be told apart from an HTTP error code.
        int responseCode = -1;
        HttpURLConnection connection = null;
        BufferedInputStream bufferedInputStream = null;
        DataOutputStream outputStream = null;
        OutputStream outputstream = null;
        byte[] result = null;

        AbstractCallback.TimingRecorder timingRecorder = new AbstractCallback.TimingRecorder();
        try {
            try {
                URL url = new URL(baseUrl);
                connection = (HttpURLConnection) url.openConnection();
                if (connection instanceof HttpsURLConnection) {
                    try {
                        // Double-checked creation under the class lock means only the first HTTPS
                        // request builds the context. If building fails, the exception is
                        // swallowed and the connection keeps its default socket factory.
                        if (this.sslSocketFactory == null) {
                            synchronized (HttpRequester.class) {
                                if (this.sslSocketFactory == null) {
                                    SSLContext sslContext = SSLContext.getInstance((String) a.a(16777217, 0, 0L, "", new byte[]{}));
                                    // 使用系统默认的密钥和信任管理器。
                                    sslContext.init(null, null, null);
                                    this.sslSocketFactory = sslContext.getSocketFactory();
                                }
                            }
                        }
                        if (this.sslSocketFactory != null) {
                            ((HttpsURLConnection) connection).setSSLSocketFactory(this.sslSocketFactory);
                        }
                    } catch (Exception e) {}
                }
                // Connecting may take up to 10 s but each read only 5 s. A timeout throws into the
                // catch below and the returned bytes become null.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(5000);
                connection.setRequestProperty((String) a.a(16777217, 0, 0L, "", new byte[]{}), (String) a.a(16777217, 0, 0L, "", new byte[]{}));
                connection.setRequestProperty((String) a.a(16777217, 0, 0L, "", new byte[]{}), (String) a.a(16777217, 0, 0L, "", new byte[]{}));
                connection.setRequestProperty((String) a.a(16777217, 0, 0L, "", new byte[]{}), (String) a.a(16777217, 0, 0L, "", new byte[]{}));
                connection.setRequestProperty((String) a.a(16777217, 0, 0L, "", new byte[]{}), (String) a.a(16777217, 0, 0L, "", new byte[]{}));
                // The token header is sent only when the token has non-whitespace content, and the
                // token is inserted into a format template first.
                if (accessToken != null && accessToken.trim().length() > 0) {
                    connection.setRequestProperty((String) a.a(16777217, 0, 0L, "", new byte[]{}), String.format((String) a.a(16777217, 0, 0L, "", new byte[]{}), accessToken));
                }
                // The hash travels as its own header, again only when it is non-blank. All three
                // public methods pass their body argument here.
                if (sha256 != null && sha256.trim().length() > 0) {
                    connection.setRequestProperty((String) a.a(16777217, 0, 0L, "", new byte[]{}), sha256);
                }
                // Timing starts after the headers are set and before any upload, so the measured
                // span covers the body transfer and the wait for the status.
                timingRecorder.start(baseUrl);
                // 上传时以原始字节写出请求体。
                if (isUpload) {
                    String method = (String) a.a(16777217, 0, 0L, "", new byte[]{});
                    connection.setRequestMethod(method);
                    connection.setDoOutput(true);
                    // Only encrypt sets isUpload, and it passes its data array as requestBody. A
                    // null array here would throw and end in the failure path.
                    outputStream = new DataOutputStream(connection.getOutputStream());
                    outputStream.write(requestBody);
                    outputStream.flush();
                }
                // For non-upload calls no method is set, so HttpURLConnection sends its default
                // GET; this call is what actually issues the request.
                responseCode = connection.getResponseCode();
                String requestId = connection.getHeaderField((String) a.a(16777217, 0, 0L, "", new byte[]{}));
                // The success timing stop runs for every status code, including non-200 ones,
                // before any body is read.
                timingRecorder.stopWithError(requestId, responseCode);
                // Only 200 reads a body. Other codes, such as 404, return their code with null
                // bytes and no exception.
                if (responseCode == 200) {
                    bufferedInputStream = new BufferedInputStream(connection.getInputStream());
                    if (destPath != null) {
                        outputstream = new FileOutputStream(destPath);
                    } else {
                        outputstream = new ByteArrayOutputStream();
                    }
                    int length;
                    // The loop copies 256 bytes at a time until read returns -1 at end of stream.
                    // For example, a 1000-byte body takes four reads with data.
                    byte[] buffer = new byte[256];
                    while ((length = bufferedInputStream.read(buffer)) > 0) {
                        outputstream.write(buffer, 0, length);
                    }
                    outputstream.flush();
                    // Only the in-memory variant yields bytes. For a file download the data is at
                    // destPath and the second element stays null.
                    if (outputstream instanceof ByteArrayOutputStream) {
                        result = ((ByteArrayOutputStream) outputstream).toByteArray();
                    }
                    outputstream.close();
                }
            } catch (Exception ex) {
                a.a(16777217, 0, 0L, "", new byte[]{});
                // The catch also runs when the URL or the connection failed, so connection may
                // still be null. The failure is recorded with the last status code, which is -1 if
                // none was read.
                String responseHeader = connection != null
                        ? connection.getHeaderField((String) a.a(16777217, 0, 0L, "", new byte[]{})) : null;
                timingRecorder.stopAndReport(responseHeader, responseCode);
                // Any exception discards the in-memory result. A download that fails midway may
                // still leave partial data in the destination file.
                result = null;
            }
        } finally {
            // The finally block closes all streams and disconnects on both the success and the
            // failure paths.
            AbstractPayloadCallback.closeQuietly(bufferedInputStream);
            AbstractPayloadCallback.closeQuietly(outputStream);
            AbstractPayloadCallback.closeQuietly(outputstream);
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    a.a(16777217, 0, 0L, "", new byte[]{});
                }
            }
        }
        return new Object[]{String.valueOf(responseCode), result};
    }

    @Override
    public final Object[] download(String url, String dest, String body) {
        // Download: a GET with no token, the body argument sent as the hash header, and the
        // response written to dest.
        return performRequest(url, null, null, body, dest, false);
    }

    @Override
    public final Object[] encrypt(String url, byte[] data, String sessionToken, String body) {
        a.a(16777217, 0, 0L, "", new byte[]{});
        // Upload: data is written as the request body, sessionToken becomes the token header, and
        // the response is returned in memory.
        return performRequest(url, data, sessionToken, body, null, true);
    }

    @Override
    public final Object[] generateData(String url, String token, String body) {
        // A GET with a token header, with the response returned in memory; body again travels as
        // the hash header.
        return performRequest(url, null, token, body, null, false);
    }
}
