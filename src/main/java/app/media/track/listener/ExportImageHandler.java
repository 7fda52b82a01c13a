/*
 * Single-method callback that exports an image from the given parameters and returns an int.
 */
package app.media.track.listener;

import com.melsatra.insta360.basemedia.export.task.single.params.image.IExportImageParams;

public interface ExportImageHandler {

    int export(IExportImageParams params);
}
