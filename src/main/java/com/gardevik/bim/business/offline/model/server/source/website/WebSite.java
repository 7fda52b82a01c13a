package com.gardevik.bim.business.offline.model.server.source.website;

import com.gardevik.bim.business.offline.model.server.source.RequestHandler;

import java.io.IOException;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.protocol.HttpContext;

/**
 * A request handler that decides per request whether it handles it.
 *
 */
public interface WebSite extends RequestHandler {
    /**
     * Returns whether this site handles the request, so a caller can try other handlers when it
     * returns false.
     */
    boolean intercept(HttpRequest request, HttpContext context) throws HttpException, IOException;
}
