/*
 * An empty class that declares no fields or methods.
 */
package app.media.info;

public class MediaInfoHolder {
}
