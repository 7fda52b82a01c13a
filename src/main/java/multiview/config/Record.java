/*
 * Empty interface declaring no methods, usable as a type marker.
 */
package multiview.config;

public interface Record {
}
