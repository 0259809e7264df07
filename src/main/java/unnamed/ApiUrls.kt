/*
 * Resolves the hosts and endpoint paths the app talks to. Endpoint paths are plain constants,
 * while the host-valued properties choose a test or production address from
 * RuntimeMode.isNotOffline() on every read. When the system property named by BACKEND_PROPERTY is
 * set, baseUrl, ossUrl, getStsServerUrl and serviceUrl return that host instead; sensorsUrl and
 * webImUrl never consult it. Agreement page links are built from the channel argument and the
 * EnvironmentConfig build flags. Nothing is cached, so a change to the property or the mode takes
 * effect on the next access.
 */
package unnamed

/**
 * <p>描述: Api接口名</p>
 */
object ApiUrls {
    /**
     * Exposes the object itself as a static field, so Java callers can reach it as ApiUrls.SHARED
     * instead of through INSTANCE.
     */
    @JvmField
    val SHARED: ApiUrls = this

    /**
     * System property naming a backend to use instead of the hosts below (e.g.
     * http://127.0.0.1:8080, the stand-in backend): the app's API, the OSS/STS server and the
     * cloud AI services then all go there.
     */
    const val BACKEND_PROPERTY = "finevideo.backend"

    /**
     * Read from System properties on every access, so setting or clearing the property takes
     * effect at the next call. Trailing slashes are trimmed so that paths can be appended; a value
     * that is empty or made only of slashes gives null, meaning no override. Example: a value of
     * host:8080/ becomes host:8080.
     */
    private val backendOverride: String?
        get() = System.getProperty(BACKEND_PROPERTY)?.trimEnd('/')?.takeIf { it.isNotEmpty() }

    /**
     * The given service address, or the backend named by BACKEND_PROPERTY when it is set.
     */
    fun serviceUrl(defaultUrl: String): String = backendOverride ?: defaultUrl

    /**
     * Production and test hosts come in pairs; the property getters below pick one address from
     * each pair according to RuntimeMode.
     */
    const val BASE_URL = "https://app.example"
    const val TEST_BASE_URL = "https://test.app.example"
    /**
     * OSS_GET_URL must keep BASE_URL as its prefix: ossUrl strips that prefix to get the path it
     * appends to an override host, and if the prefix stopped matching, removePrefix would return
     * the whole address and the overridden result would be malformed.
     */
    const val OSS_GET_URL = "https://app.example/service/oss/get"
    const val TEST_OSS_GET_URL = "https://test.app.example/service/oss/get"
    const val SENSORS_URL = "https://analytics.example/sa?project=production"
    const val TEST_SENSORS_URL = "https://analytics.example/sa?project=test"
    const val WEBIM_URL = "https://app.example/webim/"
    const val TEST_WEBIM_URL = "https://test.app.example/webim/"
    /**
     * Endpoint paths relative to a host, with no scheme or host of their own; most share one
     * service prefix.
     */
    const val SYS_APP_UPDATE = "nice-finevideo-service/api/sys/app/update"
    const val EMOTION_HOME = "nice-finevideo-service/api/app/emotion/home"
    const val VIDEO_FEED_CHANNEL_LIST = "nice-finevideo-service/api/videoFeed/channelList"
    const val HOME_PLAY_INDEX_INFO = "nice-finevideo-service/api/app/home/playIndexInfo"
    const val ADD_CLICK_MAKE_NUM = "nice-finevideo-service/api/user_work/addClickMakeNum"
    const val AD_RED_PACK_REMAIN = "nice-finevideo-service/api/app/ad/redpackremain"
    const val VIP_INCREASE_TRY_TIMES = "nice-finevideo-service/api/vip/increase_try_times"
    const val SYS_CONFIG = "nice-finevideo-service/api/sys/config"
    const val VIDEO_LIST = "nice-finevideo-service/api/video/list"
    const val ADD_PREVIEW_NUM = "nice-finevideo-service/api/user_work/addPreviewNum"
    const val ALIVOD_PLAY_AUTH = "nice-finevideo-service/api/alivod/play_auth/get"
    const val SYSTEM_NOTIFY_OPEN = "nice-finevideo-service/api/user/system_notify/open"
    const val VIDEO_V2_LIST = "nice-finevideo-service/api/video/v2/list"
    const val STAT_AD_CLICK = "nice-finevideo-service/api/statAdClick"
    const val EMOTION_ALL_IN_ONE = "nice-finevideo-service/api/app/emotion/all_in_one"
    const val EMOTION_ICON_LIST = "nice-finevideo-service/api/advertising/emotioniconlist"
    const val HOME_EFFECT_INDEX_INFO = "nice-finevideo-service/api/app/home/effectIndexInfo"
    const val TREASURE_SHARE_LUCKY = "nice-finevideo-service/api/activity/treasure/share_lucky"
    const val FACE_QUERY_VIDEO_JOB = "nice-finevideo-service/api/face/queryVideoJob"
    const val HOME_GET_USER_IDEA = "nice-finevideo-service/api/app/home/getUserIdea"
    const val DRAW_CLICK_AD_AWARD_NUM = "nice-finevideo-service/api/draw/clickAdAwardNum"
    const val ADVERTISING_LIST = "nice-finevideo-service/api/advertising/list"
    const val USER_STATUS = "nice-finevideo-service/api/app/user/getUserStatus"
    const val VIDEO_RECOMMEND = "nice-finevideo-service/api/video/recommend"
    const val ALIPAY_BUY_PRODUCT = "nice-finevideo-service/api/alipay/buyProduct"
    const val LOGIN = "nice-finevideo-service/api/login/"
    const val PAY_BUY_PRODUCT = "nice-finevideo-service/api/pay/buyProduct"
    const val USER_SIGNIN = "nice-finevideo-service/api/user/signin"
    const val AUTH_CODE = "nice-finevideo-service/api/authcode"
    const val RECHARGE_HORSE_LAMP = "nice-finevideo-service/api/apy/rechargeHorseLamp"
    const val FACE_SUBMIT_VIDEO_JOB = "nice-finevideo-service/api/face/submitVideoJob"
    const val EMOTION_CLASSIFY_TEMPLATE = "nice-finevideo-service/api/app/emotion/home/classify_template"
    const val ADD_EXPOSURE_NUM = "nice-finevideo-service/api/user_work/addExposureNum"
    /**
     * Unlike its neighbours, this is a tag string and not an endpoint path.
     */
    const val VIDEO_DOWN_RESULT_TAG = "VIDEO_DOWN_RESULT"
    const val REDENVELOPE_VIDEO_FEED_POINT = "nice-finevideo-service/api/act/redenvelopexchange/videoFeedPoint"
    const val USER_POINT_UPDATE = "nice-finevideo-service/api/app/user/point/update"
    const val LOGOUT = "nice-finevideo-service/api/logout"
    const val SYS_DICT = "nice-finevideo-service/api/sys/dict"
    const val VIDEO_DEBLOCK = "nice-finevideo-service/api/video/deblock"
    const val VIDEO_SLIDEBAR = "nice-finevideo-service/api/video/slidebar"
    const val HOME_MATERIAL_CARRY_INFO = "nice-finevideo-service/api/app/home/getMaterialCarryInfo"
    const val USER_BIND_ACCOUNT = "nice-finevideo-service/api/app/user/bind_account"
    const val USER_INVITE = "nice-finevideo-service/api/user/invite"
    const val USER_WORK_START_NOTIFY = "nice-finevideo-service/api/user_work/start_notify"
    const val FINISHED_TASK = "nice-finevideo-service/api/taskcenter/finishedtask"
    const val INVITE_COUNTDOWN_MILLIS = "nice-finevideo-service/api/act/invite4vip/v2/countdownMillis"
    const val TAB_LIST = "nice-finevideo-service/api/app/tab/tablist"
    const val HOME_ALL_IN_ONE = "nice-finevideo-service/api/app/home/all_in_one"
    const val USER_DETAIL = "nice-finevideo-service/api/user/detail"
    /**
     * This entry and several others below, such as DISCOVER_HOME and PAY_GEAR_QUERY, begin with a
     * slash while most paths do not; the form differs per entry, so anything joining these paths
     * to a host sees both forms.
     */
    const val INVITATION_EVENT_INTERVAL_TIME = "/nice-finevideo-service/api/act/invitationEventRecord/intetime"
    const val INVITATION_EVENT_BINDING = "/nice-finevideo-service/api/act/invitationEventRecord/binDing"
    const val VIDEO_APP_DETAIL = "nice-finevideo-service/api/video/app/detail"
    const val CLASSIFY_INFO = "nice-finevideo-service/api/classify/getClassifyInfo"
    const val AB_VALUE = "nice-finevideo-service/api/app/ab/getAbValue"
    const val DISCOVER_HOME = "/nice-finevideo-service/api/discover/home"
    const val VIDEO_USER_LIKE_INFO = "nice-finevideo-service/api/video/user/likeInfo"
    const val EMOTION_SLIDEBAR = "nice-finevideo-service/api/app/emotion/slidebar"
    const val COLLECT_ADD_OR_CANCEL = "nice-finevideo-service/api/app/collect/add_or_cancel"
    const val DISCOVER_HOT_RANK = "/nice-finevideo-service/api/discover/hot_rank"
    const val VIDEO_FEED_VIDEO_LIST = "nice-finevideo-service/api/videoFeed/videoList"
    const val USER_UPDATE_INFO = "nice-finevideo-service/api/user/updateInfo"
    const val VIDEO_USER_DELETE = "nice-finevideo-service/api/video/user/del"
    const val VIDEO_RECOMMEND_V1 = "nice-finevideo-service/api/video/recommendV1"
    const val DISCOVER_FAST_RISE_V2 = "/nice-finevideo-service/api/discover/fastRiseV2"
    const val USER_SETTINGS_UPDATE = "nice-finevideo-service/api/user/settings/update"
    const val DISCOVER_MOST_POPULAR = "/nice-finevideo-service/api/discover/mostPopular"
    const val DISCOVER_SHARE_MOST = "/nice-finevideo-service/api/discover/shareMost"
    const val PRODUCT_DETAIL = "nice-finevideo-service/api/product/detail"
    const val PAY_GEAR_QUERY = "/nice-finevideo-service/api/apy/queryPayGearNew"
    const val VOLCANO_ATH = "/nice-finevideo-service/api/volcano/getAth"
    const val TENCENT_STS = "/nice-finevideo-service/api/tencent/getTenceSts"
    const val BAIDU_ACCESS_TOKEN = "/nice-finevideo-service/api/baidu/getAccessToken"
    const val USER_WORK_CHECK_SHOW_VIP = "nice-finevideo-service/api/user_work/checkShowVip"
    const val PURCHASE_EVALUATE = "nice-finevideo-service/api/apy/getPurchaseEvaluate"
    const val HOME_BANNER_CONFIG = "nice-finevideo-service/api/app/home/getBannerConfig"
    /**
     * Uses a different service prefix from the other paths.
     */
    const val PUSH_UPLOAD_GT = "nice-push-service/push/upload_gt"
    const val DRAW_INDEX = "nice-finevideo-service/api/draw/getDrawIndex"
    const val VIDEO_DOWNLOAD = "nice-finevideo-service/api/video/download"
    const val TEMPLATE_DETAIL = "nice-finevideo-service/api/app/template/detail"
    const val DRAW_LOTTERY_CONFIG = "nice-finevideo-service/api/draw/queryLottryConfig"
    const val VIDEO_USER_LIST = "nice-finevideo-service/api/video/user/list"
    const val QIXI_SAVE_GROUP = "nice-finevideo-service/api/qixi/savegroup"
    const val DRAW_USER_LOTTERY = "nice-finevideo-service/api/draw/userLottery"
    const val DRAW_AWARD_DOUBLE_LOTTERY = "nice-finevideo-service/api/draw/awardDouleLottery"
    const val MX_CONF = "nice-finevideo-service/api/mx/app/getMxConf"
    const val VIDEO_APP_AUDIOS = "nice-finevideo-service/api/video/app/vidoeaudios"
    const val VIP_PRICE = "nice-finevideo-service/api/vip/price"
    const val USER_WORK_FINISH_NOTIFY = "nice-finevideo-service/api/user_work/finish_notify"
    const val FONT_INFO_LIST = "nice-finevideo-service/api/fontinfo/list"
    const val ADD_MAKE_NUM_NEW = "nice-finevideo-service/api/user_work/addMakeNumNew"
    const val USER_FEEDBACK = "nice-finevideo-service/api/user/feedback"
    const val USER_OLD_PURCHASE = "nice-finevideo-service/api/app/user/oldUserPurchase"
    const val AD_CHANNEL_FILTER = "nice-finevideo-service/api/app/ad/channel_filter"
    const val COLLECT_LIST = "nice-finevideo-service/api/app/collect/list"
    /**
     * 获取App协议7接口
     */
    fun getAgreement7Url(channel: String): String {
        // Branches are tried in order, so a build where both isPartnerOneBuild and
        // isPartnerTwoBuild were true would get the partner-one host; any other build gets the
        // shared agreements host. The channel is inserted into the query string as given, without
        // encoding.
        return when {
            EnvironmentConfig.isPartnerOneBuild() -> {
                "http://partner-one.example/scenead-frontend/agreement?type=7&prdId=YOUR_PRODUCT_ID&channel=$channel"
            }
            EnvironmentConfig.isPartnerTwoBuild() -> {
                "http://partner-two.example/scenead-frontend/agreement?type=7&prdId=YOUR_PRODUCT_ID&channel=$channel"
            }
            else -> {
                "https://agreements.example/scenead-frontend/agreement?type=7&prdId=YOUR_PRODUCT_ID&channel=$channel"
            }
        }
    }
    /**
     * 获取App协议8接口
     */
    fun getAgreement8Url(channel: String): String {
        // Only the partner-one build gets its own host here; a partner-two build falls through to
        // the shared agreements host, unlike in getAgreement7Url.
        return if (EnvironmentConfig.isPartnerOneBuild()) {
            "http://partner-one.example/scenead-frontend/agreement?type=8&prdId=YOUR_PRODUCT_ID&channel=$channel"
        } else {
            "https://agreements.example/scenead-frontend/agreement?type=8&prdId=YOUR_PRODUCT_ID&channel=$channel"
        }
    }
    /**
     * Returns the partner-one host for every build, since no EnvironmentConfig flag is checked.
     */
    fun getAgreement12Url(channel: String) =
            "http://partner-one.example/scenead-frontend/agreement?type=12&prdId=YOUR_PRODUCT_ID&channel=$channel"

    /**
     * An override host takes precedence and receives the path of OSS_GET_URL after BASE_URL; for
     * example, host:8080 becomes host:8080/service/oss/get. Without an override, isNotOffline()
     * returning true selects the test address and false the production one.
     */
    val ossUrl: String
        get() = backendOverride?.let { it + OSS_GET_URL.removePrefix(BASE_URL) } ?: if (RuntimeMode.isNotOffline()) {
            TEST_OSS_GET_URL
        } else {
            OSS_GET_URL
        }

    /**
     * Chosen by RuntimeMode alone; BACKEND_PROPERTY has no effect here.
     */
    val sensorsUrl: String
        get() = if (RuntimeMode.isNotOffline()) {
            TEST_SENSORS_URL
        } else {
            SENSORS_URL
        }

    /**
     * The STS server that hands out OSS credentials: the OSS get service.
     */
    fun getStsServerUrl(): String = ossUrl

    /**
     * Also ignores BACKEND_PROPERTY, so only RuntimeMode decides between the two addresses.
     */
    val webImUrl: String
        get() = if (RuntimeMode.isNotOffline()) {
            TEST_WEBIM_URL
        } else {
            WEBIM_URL
        }

    /**
     * The override comes first, then RuntimeMode: isNotOffline() true gives TEST_BASE_URL and
     * false gives BASE_URL. None of the three forms ends in a slash, because the override has its
     * trailing slashes trimmed.
     */
    val baseUrl: String
        get() {
            return backendOverride ?: if (RuntimeMode.isNotOffline()) {
                TEST_BASE_URL
            } else {
                BASE_URL
            }
        }
}
