package player.video.helper;

/**
 * What a player plays as one whole (a project's clip list); PlayUtils reads it as a ProjectVideoList.
 */
public interface HeadTrackerSource {
}
