package unnamed;

/**
 * Base type of the ad models that results and holders carry.
 */
public class BaseAdModel {
}
