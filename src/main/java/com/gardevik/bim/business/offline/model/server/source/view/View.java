/*
 * Pairs a fixed status code and body entity with headers that can still be set after construction.
 * The getters expose all three for building a response.
 */
package com.gardevik.bim.business.offline.model.server.source.view;

import org.apache.httpcore.Header;
import org.apache.httpcore.HttpEntity;
import org.apache.httpcore.entity.ContentType;
import org.apache.httpcore.entity.StringEntity;
import org.apache.httpcore.message.BasicHeader;
import org.apache.httpcore.message.HeaderGroup;

/**
 * A response of the offline server: HTTP status, headers and an optional body entity.
 */
public class View {
    private final int httpCode;
    private final HttpEntity httpEntity;
    private final HeaderGroup headers = new HeaderGroup();

    public View(int httpCode) {
        // The cast selects the HttpEntity constructor, because a bare null would match both the
        // String and HttpEntity overloads.
        this(httpCode, (HttpEntity) null);
    }

    public View(int httpCode, String httpBody) {
        // A null body stays a null entity; any other text becomes a text/html entity encoded as
        // utf-8.
        this(httpCode, httpBody == null ? null : new StringEntity(httpBody, ContentType.create("text/html", "utf-8")));
    }

    public View(int httpCode, HttpEntity httpEntity) {
        this.httpCode = httpCode;
        this.httpEntity = httpEntity;
    }

    public void setHeader(String name, String value) {
        // updateHeader replaces an existing header with the same name instead of adding a second
        // one.
        headers.updateHeader(new BasicHeader(name, value));
    }

    public int getHttpCode() {
        return httpCode;
    }

    public Header[] getHeaders() {
        return headers.getAllHeaders();
    }

    public HttpEntity getHttpEntity() {
        return httpEntity;
    }
}
