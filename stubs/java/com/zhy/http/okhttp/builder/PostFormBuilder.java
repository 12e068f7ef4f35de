/* Stand-in for okhttputils (com.zhy, not served by any registry): builds a multipart form POST
 * for okhttp3. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Collects the address and the files of a multipart POST. */
public class PostFormBuilder {

    private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private String url;

    /** Adds {@code file} as form part {@code name}, sent with {@code filename}. */
    public PostFormBuilder addFile(String name, String filename, File file) {
        String type = URLConnection.guessContentTypeFromName(filename);
        MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
        body.addFormDataPart(name, new File(filename).getName(), RequestBody.create(mediaType, file));
        return this;
    }

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** Builds the call; building errors are reported to the callback by execute(). */
    public RequestCall build() {
        try {
            return new RequestCall(new Request.Builder().url(url).post(body.build()).build(), null);
        } catch (RuntimeException e) {
            return new RequestCall(null, e);
        }
    }
}
