/*
 * One public static flag that is false until a caller sets it.
 */
package unnamed;

/**
 * 是否记录问题日志。
 */
public class ProblemLogger {
    public static boolean enabled;
}
