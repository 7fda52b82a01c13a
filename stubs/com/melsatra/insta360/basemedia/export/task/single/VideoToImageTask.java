// Stand-in for the media SDK's VideoToImageTask, which renders a frame of a video into an image file through
// the native exporter (not rebuilt); here only the video it exports and its logger, which its stabilizer
// progress listener reads.
package com.melsatra.insta360.basemedia.export.task.single;

import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;

public class VideoToImageTask {

    public static final MediaLogger LOGGER = MediaLogger.getLogger(VideoToImageTask.class);

    public final IVideoParams mediaItem;

    public VideoToImageTask(IVideoParams mediaItem) {
        this.mediaItem = mediaItem;
    }
}
