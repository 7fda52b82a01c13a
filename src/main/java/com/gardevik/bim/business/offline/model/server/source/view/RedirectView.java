package com.gardevik.bim.business.offline.model.server.source.view;

/**
 * An HTTP view that simply redirects to another location
 *
 */
public class RedirectView extends View {
    private static final String LOCATION = "Location";
    /**
     * Sends 302 with the target in the Location header; no body is set here.
     */
    public RedirectView(String url) {
        super(302);
        setHeader(LOCATION, url);
    }
}
