package unnamed;

/**
 * Base type of an action that takes a P and gives an R.
 */
public interface Action1<P, R> {
}
