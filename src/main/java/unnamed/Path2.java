/*
 * Exposes a path as its list of name segments, in order.
 */
package unnamed;

import java.util.List;

/**
 * A path made of name segments.
 */
public interface Path2 {
    List<String> getSegments();
}
