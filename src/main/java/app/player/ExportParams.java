package app.player;

/**
 * What a player view is bound for when it exports (handed through by PlayerViewCallback.bindPlayer).
 */
public interface ExportParams {
}
