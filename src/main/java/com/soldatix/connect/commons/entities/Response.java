/*
 * Immutable result of an HTTP request: the status code, the body text and the URL that was
 * requested.
 */
package com.soldatix.connect.commons.entities;

import java.net.URL;

public class Response {

    private int mCode;
    private String mBody;
    private URL mRequestUrl;

    public Response(int code, String body, URL requestUrl) {
        this.mCode = code;
        this.mBody = body;
        mRequestUrl = requestUrl;
    }

    public int code() {
        return mCode;
    }

    public String body() {
        return mBody;
    }

    /**
     * True only for 2xx codes: 200 and 299 pass, while 304 and 404 fail.
     */
    public boolean isSuccessful() {
        return mCode >= 200 && mCode < 300;
    }

    public URL requestUrl() {
        return mRequestUrl;
    }
}
