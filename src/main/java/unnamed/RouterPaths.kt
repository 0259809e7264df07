/*
 * Groups route path strings by module. Each path is a module prefix plus a page or service name,
 * joined by const concatenation, so every full path is still a compile-time constant.
 */
package unnamed

object RouterPaths {
    /**
     * Debug 模块相关
     */
    object DebugRoutes {
        /**
         * A path is the prefix plus a name, so DEBUG_SERVICE resolves to /debug/DebugService.
         */
        const val DEBUG_PREFIX = "/debug/"

        /**
         * 调试模板服务类的路由地址
         */
        const val DEBUG_SERVICE = DEBUG_PREFIX + "DebugService"
    }

    /**
     * App 模块相关
     */
    object AppRoutes {
        const val APP_PREFIX = "/app/"

        /**
         * Resolves to /app/AppSplashAdActivity.
         */
        const val SPLASH_AD_ACTIVITY = APP_PREFIX + "AppSplashAdActivity"

        const val BD_API_SERVICE = APP_PREFIX + "AppBDApiService"
    }

    /**
     * Substitute 功能页面
     */
    object SubstituteRoutes {
        /**
         * Only GENERAL_SUBSTITUTE_MAIN_PAGE uses this prefix; every other page in this group uses
         * /substitute/, for example /substitute/SubstituteMofaMainPage.
         */
        const val ORIGIN_SUBSTITUTE_PREFIX = "/origin_substitute/"
        const val SUBSTITUTE_PREFIX = "/substitute/"

        /**
         * 真实功能首页
         */
        const val GENERAL_SUBSTITUTE_MAIN_PAGE =
            ORIGIN_SUBSTITUTE_PREFIX + "GeneralSubstituteMainPage"

        const val MOFA_MAIN_PAGE = SUBSTITUTE_PREFIX + "SubstituteMofaMainPage"

        const val MAGIC_MAIN_PAGE = SUBSTITUTE_PREFIX + "SubstituteMagicMainPage"

        const val SUBSTITUTE_1410164_MAIN_PAGE = SUBSTITUTE_PREFIX + "SubstituteNice1410164MainPage"

        const val YUANQI_XIUXIU_MAIN_PAGE = SUBSTITUTE_PREFIX + "SubstituteYuanQiXiuXiuMainPage"

        const val DUODUO_XIU_MAIN_PAGE = SUBSTITUTE_PREFIX + "SubstituteDuoDuoXiuMainPage"

        const val DOUDOU_CAMERA_MAIN_PAGE = SUBSTITUTE_PREFIX + "SubstituteDouDouCameraMainPage"

        const val DUODUO_MAIN_PAGE = SUBSTITUTE_PREFIX + "SubstituteDuoDuoMainPage"
    }
}
