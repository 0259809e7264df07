package unnamed;

/**
 * Declares no members and only tags a type as a TypeMarker, which is also a Marker.
 */
public interface TypeMarker extends Marker {}
