/*
 * Groups parallel arrays of list, play and raw URLs with their assets, and has no behavior.
 */
package app.http.url;

import com.melsatra.graphicpath.render.source.Asset;

public class UrlSet {
    public String[] urls;
    public String[] playUrls;
    public String[] rawUrls;


    public Asset[] assets;
}
