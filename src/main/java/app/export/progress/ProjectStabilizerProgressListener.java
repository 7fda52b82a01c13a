/*
 * Debug-logs stabilizer load progress for one clip of a project-to-video export, tagging each line
 * with the clip index; clip 2 at load 40 of 100 logs "clipIndex: 2 onStabilizerLoadProgress: 40 /
 * 100".
 */
package app.export.progress;

import app.media.Stabilizer.ProgressListener;
import com.melsatra.insta360.basemedia.export.task.single.ProjectToVideoTask;

public class ProjectStabilizerProgressListener implements ProgressListener {
    public final int clipIndex;

    public ProjectStabilizerProgressListener(ProjectToVideoTask task, int clipIndex) {
        this.clipIndex = clipIndex;
    }

    @Override
    public void onLoadProgress(long load, long total) {
        ProjectToVideoTask.LOGGER.d("clipIndex: " + this.clipIndex + " onStabilizerLoadProgress: " + load + " / " + total);
    }
}
