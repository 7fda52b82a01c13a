package multiview.config;

/**
 * The view settings of one media file as the player and the exporter read them.
 */
public interface MediaParams extends ViewConfig {
}
