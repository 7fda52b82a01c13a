package app.sdk.media.core.render.preview.track;

/**
 * Where blend images come from (held by BlendLookup).
 */
public interface BlendSource {
}
