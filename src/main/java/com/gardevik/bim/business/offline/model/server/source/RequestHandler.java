/*
 * Callback contract for the offline server. An implementation writes status, headers and body into
 * the response it is given instead of returning one, and may throw HttpException or IOException.
 */
package com.gardevik.bim.business.offline.model.server.source;

import java.io.IOException;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.protocol.HttpContext;

/**
 * Handles one request of the offline server by filling in its response.
 */
public interface RequestHandler {
    void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException;
}
