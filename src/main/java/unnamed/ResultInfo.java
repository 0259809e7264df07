package unnamed;

/**
 * The result an ad platform reports to a StringAndResultListener.
 */
public class ResultInfo {
}
