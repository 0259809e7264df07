package unnamed;

/**
 * The state that a state node is asked to process.
 */
public class NodeInfo {
}
