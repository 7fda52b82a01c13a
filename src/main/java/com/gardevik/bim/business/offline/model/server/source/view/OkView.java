/*
 * Builds views with HTTP status 200, passing an optional filename or entity through to the View
 * constructor.
 */
package com.gardevik.bim.business.offline.model.server.source.view;

import org.apache.httpcore.HttpEntity;

/**
 * A view answering with HTTP status 200.
 *
 */
public class OkView extends View {
    public OkView() {
        super(200);
    }
    public OkView(String filename) {
        super(200, filename);
    }
    public OkView(HttpEntity entity) {
        super(200, entity);
    }
}
