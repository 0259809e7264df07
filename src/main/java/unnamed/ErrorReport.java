/*
 * Plain data: a title and a message, both public and null by default.
 */
package unnamed;

/**
 * 一次失败的说明：哪个请求失败，原因是什么。
 */
public class ErrorReport {
    public String title;
    public String message;
}
