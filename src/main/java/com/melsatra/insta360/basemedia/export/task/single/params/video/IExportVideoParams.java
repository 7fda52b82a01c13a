/*
 * A video settings contract that exposes only whether starry-sky processing is on.
 */
package com.melsatra.insta360.basemedia.export.task.single.params.video;

public interface IExportVideoParams {

    boolean isStarrySkyEnabled();
}
