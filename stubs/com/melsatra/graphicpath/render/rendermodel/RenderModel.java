// Stand-in for the native renderer's RenderModel (the model tree a clip is rendered with); a class shell handed to native code only.
package com.melsatra.graphicpath.render.rendermodel;

public class RenderModel {
}
