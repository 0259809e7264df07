/*
 * Declares one shared key string, back_route, for the return route.
 */
package unnamed;

/**
 * 返回路由的常量
 */
public interface BackRouteConstants {

    String BACK_ROUTE = "back_route";

}
