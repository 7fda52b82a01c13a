// Stand-in for the media SDK's ProjectToVideoTask, which renders an edited project into a video file through
// the native exporter (not rebuilt); here only its logger, which its stabilizer progress listener writes to.
package com.melsatra.insta360.basemedia.export.task.single;

import com.melsatra.insta360.basemedia.log.MediaLogger;

public class ProjectToVideoTask {

    public static final MediaLogger LOGGER = MediaLogger.getLogger(ProjectToVideoTask.class);
}
