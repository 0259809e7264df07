/*
 * Collects the program's shared names and numbers in one singleton. The strings serve as keys,
 * file names, route-like paths and URL or query prefixes, and the integers are codes, flags and
 * sizes. Most members are const val, which Kotlin copies into each call site at compile time: a
 * changed value reaches callers only once they are rebuilt, and reading one never initializes the
 * object. A final group of private vals is reachable only through get functions; the first such
 * call initializes AppConstants once, in declaration order, and each call reads the stored field
 * rather than an inlined copy. Many integer names share a value, so code comparing numbers sees
 * those names as one case.
 */
package unnamed

/**
 * Being an object, AppConstants has a single instance, and its const members compile to static
 * fields, so Java code reads them as AppConstants.name without going through INSTANCE.
 */
object AppConstants {

    const val videoMaterialKey = "videoMaterial"//视频素材

    const val isMuteKey = "isMute"

    const val replaceSecondsKey = "replaceSeconds"

    /**
     * Only the string's text exists at runtime, and here it differs from the property name.
     * Renaming the property changes nothing for data already keyed by the text, but editing the
     * text means the old and new keys no longer match.
     */
    const val completedWhenWallpaperSetKey = "key_make_completed_when_set_wallpaper"

    const val showCompleteGuideKey = "KEY_IS_SHOW_COMPLETE_GUIDE"

    /**
     * Ends in "=", so appending a value gives a query pair; for example "id=" followed by 42 gives
     * "id=42".
     */
    const val idParamPrefix = "id="

    const val coverUrlKey = "coverUrl"//封面路径

    const val coverGifUrlKey = "coverGifUrl"

    const val createCacheKey = "create_cache"//创建缓存

    const val storeCheckHideKey = "isStoreCheckHide"

    const val coverUrlShortKey = "coverUrlShort"

    const val textFontListKey = "textFontList"

    const val fontRequestDateKey = "fontRequestDate"

    const val prejudgeActivityChannelKey = "hasPrejudgeActivityChannel"

    // 是否设置了个人信息
    const val userExtraProfileSetKey = "key_has_set_user_extra_profile"

    // 埋点来源
    const val trackSourceKey = "key_track_source"

    const val orderSourceKey = "key_order_source"

    /**
     * 3 divided by 4 is 0.75, the same ratio as the [3, 4] pair returned by getRatio34, so the two
     * should be changed together.
     */
    const val ratio34Float = 0.75f//3:4的比例

    /**
     * 9 divided by 16 is 0.5625, which is exact in binary floating point, so a computed 9f / 16f
     * compares equal to this constant.
     */
    const val ratio916Float = 0.5625f//9:16的比例

    /**
     * Matches the [1, 1] pair returned by getSquareSize: 1 divided by 1 is 1.0.
     */
    const val ratio11Float = 1.0f//1:1的比例

    const val albumMvClipGuideKey = "KEY_ALBUM_MV_CLIP_SHOW_GUIDE"

    const val albumMvThemeGuideKey = "KEY_ALBUM_MV_THEME_SHOW_GUIDE"

    const val selectedClipTemplateKey = "selectedClipTemplate"

    const val selectedMusicMvTemplateKey = "selectedMusicMVTemplate"

    const val selectedDurationKey = "selectedDuration"

    const val cloudStorageConfigKey = "CLOUD_STORAGE_CONFIG_KEY"

    const val customFreeMakeTextKey = "customFreeMakeText"

    //是否为自然用户
    const val isNatureUserKey = "isNatureUser"

    //分享的手机id
    const val sharePhoneIdKey = "key_share_phone_id"

    //localFile 是否为本地文件
    const val localFileKey = "localFile"

    //fromMyCreation是否来源于我的作品
    const val fromMyCreationKey = "fromMyCreation"

    //自定义入会按钮文案
    const val customJoinVipTextKey = "customJoinVipText"

    const val categoryTypeKey = "categoryType"

    const val musicPathKey = "musicPath"

    const val materialPathKey = "materialPath"

    const val mineNewNotifyKey = "mineNewNotify"

    //新消息通知状态
    const val newNotifyStateKey = "newNotifyState"

    const val hideMyWalletKey = "HIDE_MY_WALLET"

    const val assessmentKey = "KEY_ASSESSMENT"//评分

    const val customAdTipsTextKey = "customAdTipsText"

    const val adShowTimesKey = "adShowTimes"

    const val classifyParentIdKey = "classifyParentId"

    const val mineSettingRedDotKey = "mineSettingRedDot"

    const val selectedStickingPointFlashTemplateKey = "selectedStickingingPointFlashTemplate"

    const val hideDetailUpgradeVipKey = "HIDE_DETAIL_UPGRADE_VIP"

    const val assessmentTimeKey = "KEY_ASSESSMENT_TIME"

    const val wallpaperPreviewBuyVipKey = "key_wallpaper_preview_buy_vip"

    const val classifyIdKey = "classifyId"

    const val mineMoreRedDotKey = "mineMoreRedDot"

    const val videoDetailSlideGuideKey = "showVideoDetailSlideGuide"

    const val videoShowFirstLaunchAppKey = "key_video_show_first_launch_app"

    const val shareUploadKey = "SHARE_UPLOAD"

    const val lastUpdateVipFullPageMarkKey =
        "key_last_update_vip_full_page_out_of_trial_mark"

    const val useOldClassifyKey = "key_ues_old_classify"

    const val settingNotifyRedDotKey = "settingNotifyRedDot"

    const val oaidKey = "oaid"

    const val integralRuleKey = "ANDROID_INTEGRAL_RULE"//积分规则

    const val sdkLicenseKey = "ANDROID_SDK_LICENSE"

    const val vipFullPageMarkKey = "key_vip_full_page_out_of_trial_mark"

    const val isFaceClassifyKey = "isFaceClassify"

    const val lastOpenAppTimeKey = "lastOpenAppTime" //app上次打开时间

    const val showRankSettingKey = "showRankSetting"

    const val marketChannelLimitKey = "MARKET_CHANNEL_LIMIT"

    const val classifyTitleKey = "KEY_CLASSIFY_TITLE"

    const val firstOpenAppTimeKey = "firstOpenAppTime" //第一次打开app时间

    const val automaticRenewalLimitKey = "AUTOMATIC_RENEWAL_LIMIT"

    const val sortTypeKey = "sortType"

    const val firstOpenCompleteTimeKey = "keyFirstOpenCompleteTime"

    const val sharePicUrlKey = "sharePicUrl"

    const val lastHomeAdShownTimeKey = "lastHomeAdShownTime" //首页广告上次显示时间

    const val showOneKeyLoginKey = "SHOW_ONE_KEY_LOGIN"

    const val showBindAccountCancelKey = "SHOW_BIND_ACCOUNT_CANCEL"

    /**
     * Declared apart from the other flagOne names, yet it holds the same value, 1.
     */
    const val flagOneC = 1

    /**
     * From here each name gives only a number word and a letter, and several letters share one
     * number. flagOneA through flagOneK are all 1 and flagTwoA through flagTwoG are all 2, so a
     * check against the number cannot tell which name produced it.
     */
    const val flagZeroA = 0
    const val flagZeroB = 0
    const val flagZeroC = 0
    const val flagOneA = 1
    const val flagOneB = 1
    const val flagOneD = 1
    const val flagOneE = 1
    const val flagOneF = 1
    const val flagOneG = 1
    const val flagOneH = 1
    const val flagOneI = 1
    const val flagOneJ = 1
    const val flagOneK = 1
    const val flagTwoA = 2
    const val flagTwoB = 2
    const val flagTwoC = 2
    const val flagTwoD = 2
    const val flagTwoE = 2
    const val flagTwoF = 2
    const val flagTwoG = 2
    const val flagThreeA = 3
    const val flagThreeB = 3
    const val flagThreeC = 3
    const val flagThreeD = 3
    const val flagThreeE = 3
    const val flagFourA = 4
    const val flagFourB = 4
    const val flagFourC = 4
    const val flagFourD = 4
    const val flagFourE = 4
    const val flagFiveA = 5
    const val flagFiveB = 5
    const val flagFiveC = 5
    const val flagFiveD = 5
    const val flagSixA = 6
    const val flagSixB = 6
    const val flagSevenA = 7
    const val flagSevenB = 7
    const val flagEightA = 8
    const val flagEightB = 8
    const val flagNineA = 9
    const val flagNineB = 9
    const val flagTenA = 10
    const val flagTenB = 10
    const val flagElevenA = 11
    const val flagElevenB = 11
    const val flagTwelve = 12
    const val flagThirteen = 13
    const val flagFourteen = 14
    const val flagFifteen = 15
    const val flagSeventeen = 17
    const val flagEighteen = 18
    const val flagTwentyFive = 25
    const val number300 = 300

    /**
     * Each code name's number equals its suffix. The run goes from 2 to 48, with no code1, code10,
     * code17, code25 or code46 declared here.
     */
    const val code2 = 2
    const val code3 = 3
    const val code4 = 4
    const val code5 = 5
    const val code6 = 6
    const val code7 = 7
    const val code8 = 8
    const val code9 = 9
    const val code11 = 11
    const val code12 = 12
    const val code13 = 13
    const val code14 = 14
    const val code15 = 15
    const val code16 = 16
    const val code18 = 18
    const val code19 = 19
    const val code20 = 20
    const val code21 = 21
    const val code22 = 22
    const val code23 = 23
    const val code24 = 24
    const val code26 = 26
    const val code27 = 27
    const val code28 = 28
    const val code29 = 29
    const val code30 = 30
    const val code31 = 31
    const val code32 = 32
    const val code33 = 33
    const val code34 = 34
    const val code35 = 35
    const val code36 = 36
    const val code37 = 37
    const val code38 = 38
    const val code39 = 39
    const val code40 = 40
    const val code41 = 41
    const val code42 = 42
    const val code43 = 43
    const val code44 = 44
    const val code45 = 45
    const val code47 = 47
    const val code48 = 48

    /**
     * The mode, level, kind, index and option groups each count up by one, with the number equal
     * to the suffix. An integer past the top of a group, say 7 for mode or 5 for kind, matches
     * none of its names.
     */
    const val mode1 = 1
    const val mode2 = 2
    const val mode3 = 3
    const val mode4 = 4
    const val mode5 = 5
    const val mode6 = 6

    const val level1 = 1
    const val level2 = 2
    const val level3 = 3
    const val level4 = 4
    const val level5 = 5
    const val level6 = 6
    const val level7 = 7

    const val kind1 = 1
    const val kind2 = 2
    const val kind3 = 3
    const val kind4 = 4

    /**
     * A three-way status running from -1 to 1; statusMinus1 is the only negative constant anywhere
     * in AppConstants, nested objects included.
     */
    const val statusMinus1 = -1
    const val status0 = 0
    const val status1 = 1

    /**
     * These count from zero, so index3 is the fourth slot, and a list with fewer than four items
     * has nothing at index3.
     */
    const val index0 = 0
    const val index1 = 1
    const val index2 = 2
    const val index3 = 3

    const val option1 = 1
    const val option2 = 2
    const val option3 = 3

    /**
     * 720 divided by 1280 is 0.5625, the same value as ratio916Float, so that pair forms a 9:16
     * frame. 544 divided by 960 is about 0.567, close to that ratio but not equal to it.
     */
    const val size720 = 720
    const val size1280 = 1280
    const val size960 = 960
    const val size544 = 544

    const val newStickerKey = "KEY_NEW_STICKER"//新增贴纸功能

    const val firstIntoCaptureKey = "KEY_FIRST_INTO_CAPTURE"

    const val uploadAddressKey = "uploadAddress"

    const val lastEmojiAdShownTimeKey = "lastEmojiAdShownTime"//最近一次显示表情广告时间

    /**
     * The aliyun constants hold entry names such as "aliyunAccessKeyId", not any access value;
     * whatever is stored under them comes from elsewhere at runtime.
     */
    const val aliyunAccessKeyIdKey = "aliyunAccessKeyId"

    const val aliyunDomainKey = "aliyunDomain"

    const val aliyunPrefixKey = "aliyunPrefix"

    const val aliyunEndPointKey = "aliyunEndPoint"

    const val clickPushSceneKey = "clickPushSence"//点击推送场景

    const val pushResponseKey = "KEY_PUSH_RESPONSE"

    const val pushPassKey = "KEY_PUSH_PASS"

    const val pushMsgKey = "pushMsg"

    const val pushTitleKey = "pushTitle"

    const val pushTimeKey = "pushTime"

    const val toH5Key = "toH5"

    const val sharePathKey = "SHARE_PATH"

    const val uploadAuthKey = "uploadAuth"//上传的auth

    const val lastDiscoveryAdShownTimeKey = "lastDiscoveryAdShownTime"//最近一次显示发现页面广告时间

    const val aliyunAccessKeySecretKey = "aliyunAccessKeySecret"

    /**
     * Written in reverse-domain form, like the two action strings that follow.
     */
    const val updateAppPackageName = "com.sample.clipmaker.update.app"

    /**
     * Follows the style of an Android Intent action string. A sender and a receiver only match if
     * both use exactly this text, including its case and underscore.
     */
    const val downloadMaterialAction = "com.sample.clipmaker.download_material"

    const val uploadVideoAction = "com.sample.clipmaker.upload_video"

    const val uploadStatusKey = "uploadStatus"//上传状态

    const val lastDiscoveryHoverShownTimeKey = "lastDiscoveryHoverShownTime"//最近一次显示发现页hover广告时间

    const val aliyunBucketNameKey = "aliyunBucketName"

    const val videoRecordInfoKey = "KEY_VIDEO_RECORD_INFO"//视频录制信息

    const val canRequestAdInfoKey = "canRequestAdInfo"//是否可以获取广告

    const val simpleTitleKey = "simpleTitle"

    const val videoEditDialogTypeKey = "KEY_VIDEO_EDIT_DIALOG_TYPE"//视频编辑弹窗类型

    const val toMiniProgramKey = "KEY_TO_MINI_PROGRAM" // 跳转小程序

    const val lastCheckInKey = "lastCheckIn" //上次签到日期
    const val isBindPhoneKey = "isBindPhone"

    const val showProgressIndicatorKey = "showProgressIndicator"//是否显示进度条

    const val fromNotificationKey = "fromNotification"

    const val videoEditLeftVolumeKey = "KEY_VIDEO_EDIT_VIDEO_LEFT_VOLUME"//视频编辑左边音量

    const val lastBoxActivityEndTimeKey = "lastBoxActivityEndTime"

    /**
     * "sharePath" here and "SHARE_PATH" in sharePathKey differ in case and underscores, so a
     * string comparison treats them as two separate keys. The same holds for the other B-suffixed
     * string keys and their partners.
     */
    const val sharePathKeyB = "sharePath"

    const val discoveryHoverShownTimesKey = "discoveryHoverShownTimes"//发现页面hover显示的次数

    const val isBindForVipSuccessKey = "isBindForVipSuccess"

    const val h5UrlKey = "h5Url"

    const val pushUploadResponseKey = "KEY_PUSH_UPLOAD_RESPONSE"

    const val videoEditMaterialKey = "KEY_VIDEO_EDIT_VIDEO_MATRAIL"//视频编辑素材

    const val originalIdKey = "originalId"

    const val lastWelfareTaskClickTimeKey = "lastWelfareTaskClickTime"

    const val needCheckVipAgreementKey = "needCheckVipAgreement"

    const val h5TitleKey = "h5Title"//h5标题

    const val stickingPointFlashReuseKey = "KEY_STICKING_POINT_FLASH_REUSE"

    const val videoClipInfoKey = "KEY_VIDEO_CLIP_INFO"//视频快剪信息

    const val photoNumKey = "photoNum"//photo的数量

    const val vipTemplateDialogShownKey = "isVipTemplateDialogShown"//vip专属模板弹窗是否已经弹过了

    const val showBindAccountCancelKeyB = "showBindAccountCancel"

    const val h5NavigationStatusKey = "h5NavigationStatus " //h5导航栏开关

    /**
     * The four path constants share one shape: a leading slash, a group segment, then an activity
     * class name.
     */
    const val startActivityPath = "/com/StartActivity"

    const val webMainActivityPath = "/web/MainActivity"

    const val commWebActivityPath = "/com/CommWebActivity"

    const val bindPhoneActivityPath = "/com/BindPhoneActivity"

    const val useBeautyKey = "useBeauty"//是否美颜

    const val textNumKey = "textNum" //文字的数量

    const val mainRedPackageDialogShownKey = "mainRedPackageDialogShown"//首页红包弹窗是否展示过

    const val needCheckVersionInVipPageKey = "needToCheckVersionInVipPage" //是否在vip页面检查版本

    const val h5IsAdKey = "h5IsAd" //h5 是否为广告
    const val h5IsAdDownloadKey = "h5IsAdDownload" //h5 是否为下载广告

    const val canH5BackKey = "canH5Back"

    const val commonH5NeedResultKey = "common_h5_need_result"

    const val useCountdownKey = "useCountdown" //是否开启倒计时

    const val templateIndexKey = "templateIndex" //模板所在的下标

    const val showAutoPlayTipsKey = "showAutoPlayTips"//是否显示自动播放提示

    const val vipLastLeftoverCountKey = "vipLastLeftoverCount"

    const val useFrontCameraKey = "useFrontCamera"//是否前置

    const val isUseFlashKey = "isUseFlash"

    const val itemIndexKey = "itemIndex"//所在的index

    const val hideMusicFilterTabKey = "hideMusicFilterTab" //隐藏音乐、滤镜tab

    const val materialCarryShownKey = "materialCarryShown"//素材搬运dialog是否弹出过了

    const val checkInSourceKey = "checkInSource"//签到source

    const val recordDurationKey = "recordDuration" //录制时长

    const val tabIndexKey = "tabIndex" //tab的index

    const val creationTypeKey = "creationType"
    const val newUserGuideShownKey = "newUserGuideShown"//新手引导是否展示过

    const val categoryNameKey = "categoryName" //分类的名称

    const val firstTrackAppStartKey = "key_is_first_track_app_start"

    const val firstShowGuideKey = "KEY_FIRST_SHOW_GUIDE"

    const val totalCountKey = "totalCount" //总数量

    const val completedDetailKey = "completedDetail"//完成页详情参数

    const val tryVipDialogKey = "key_is_try_vip_dialog"

    const val imageEditGuide2ShownKey = "imageEditGuide2Shown"//图片编辑指导2是否展示过

    const val videoAudiosKey = "videoAudios" //视频音频列表

    const val creationSelectedTabKey = "creationSelectedTab" //creation选中的tab

    const val newUserGuideResultFilePathKey = "newUserGuideResultFilePath"//新手引导结果文件路径

    const val documentName = "Document"

    const val fragmentTabTypeKey = "KEY_FRAGMENT_TAB_TYPE"

    const val useDefaultBgKey = "useDefaultBg" //是否使用默认背景

    const val startAdInfoKey = "startAdInfo"

    const val fromFreeVipKey = "fromFreeVip"//是否来自免费vip页面

    const val magicEffectGuideKey = "KEY_MAGIC_EFFECT_GUIDE"

    const val templateSourceKey = "templateSource"//模板来源

    const val uploadSourceFromKey = "KEY_UPLOAD_SOURCE_FROM"

    const val templateIdKey = "templateId"

    const val adResponseKey = "adResponse"//广告返回信息

    const val oldUserPurchaseMakeNumKey = "oldUserPurchaseMakeNum"//老用户购买制作次数

    const val magicEffectListGuideKey = "KEY_MAGIC_EFFECT_LIST_GUIDE"

    const val templateTypeKey = "templateType"//模板类型

    const val stickerTabBeansKey = "KEY_STICKER_TABBEANS"

    const val isFirstCheckInKey = "isFirstCheckIn" //首次签到

    const val changeFaceNewShownKey = "changeFaceNewShown"//换脸是否展示新的过

    const val oldUserPurchaseCommodityIdKey = "oldUserPurchaseCommodityId"//老用户购买商品id

    const val templateNameKey = "templateName"//模板名称

    const val magicEffectTabIndexKey = "KEY_MAGIC_EFFECT_TAB_INDEX"

    const val addTemplateFirstGuideKey = "KEY_ADD_TEMPLATE_FIRST_GUIDE"

    const val firstWelcomeKey = "firstWelcome"//欢迎

    const val emojiBgKey = "emojiBg"//emoji 背景

    const val oldUserPurchaseAbValueKey = "oldUserPurchaseAbValue"//老用户购买ab值

    const val todayIsMarkKey = "key_today_is_mark"

    const val magicEffectTabDatasKey = "KEY_MAGIC_EFFECT_TAB_DATAS"

    const val loginSceneKey = "loginScene"//登录场景

    const val upgradeVipCloseTipsShownKey = "upgradeVipCloseTipsShown"//关闭升级会员的提醒是否展示过

    const val oldUserPurchaseUnitPriceKey = "oldUserPurchaseUnitPrice"//老用户购买单价

    const val todayIsShareKey = "key_today_is_share"//今日是否分享

    const val filterTabBeansKey = "KEY_FILTER_TABBEANS"

    const val firstShowPushKey = "KEY_FIRST_SHOW_PUSH"

    const val sdkLicenseCreateTimeKey = "sdk_license_createtime"//sdk许可证创建时间

    const val upgradeVipSuccessKey = "upgradeVipSuccess"//升级会员成功

    const val freeVipDialogLastShownTimeKey = "freeVipDialogLastShownTime"//上次显示免费dialog时间

    const val aiTypeKey = "key_ai_type"//AI类型

    const val enableAdShowTipKey = "key_enable_ad_show_tip"

    const val lastLoginTypeKey = "KEY_LAST_LONGIN_TYPE"//上次登录类型

    const val registerTypeKey = "KEY_REGISTER_TYPE"

    const val imageEditGuide1ShownKey = "imageEditGuide1Shown"

    const val firstIntoKey = "KEY_FIRST_INTO" //第一次进入应用

    /**
     * configJsonName, uiJsonName and extraJsonName are bare file names with no directory part, so
     * a caller must join each onto a folder path, for example a folder followed by "/config.json".
     */
    const val configJsonName = "config.json"

    const val fullScreenEditInfoKey = "fullScreenEditInfo"

    const val fullScreenEditReturnInfoKey = "fullScreenEditReturnInfo"

    const val buyVipSourceKey = "buyVipSource"//购买来源

    const val buyIntegralSourceKey = "buyIntegralSource"

    const val freeVipCountDownStartTimeKey = "freeVipCountDownStartTime"//免费拿会员倒计时开始时间

    const val freeVipCountDownEndTimeKey = "freeVipCountDownEndTime"

    const val fivevideoIntegralKey = "FIVEVIDEO_INTEGRAL"

    const val videoEffectTrackInfoKey = "key_video_effect_track_info" //视频效果埋点信息

    const val wxLoginKey = "KEY_IS_WX_OR_BIND_WX_LOGING"

    const val uiJsonName = "ui.json"

    const val imagePathKey = "imagePath"//图片路径

    const val waterMarkPointKey = "waterMarkPoint"//水印坐标

    const val isLoginCloseKey = "isLoginClose"//登录辅助页面是否关闭

    const val fivevideoVipKey = "FIVEVIDEO_VIP"

    const val adSceneKey = "key_ad_scene"//广告场景类型

    const val hasClickRedBagKey = "KEY_HAS_CLICK_RED_BAG"//是否点击红包

    const val extraJsonName = "extra.json"

    const val imageWidthKey = "imageWidth"//图片宽度

    const val isUpdateUserKey = "isUpdateUser"//是否更新用户信息

    /**
     * Holds "showOneKeyLogin", while showOneKeyLoginKey holds "SHOW_ONE_KEY_LOGIN". The two name
     * separate entries, so setting one leaves the other unchanged.
     */
    const val showOneKeyLoginKeyB = "showOneKeyLogin"

    const val fivevideoVipMineKey = "FIVEVIDEO_VIP_MINE"

    const val appIdOne = "1111200962158047235"

    const val currentTemplateIdKey = "current_template_id"//当前模板id

    const val videoUploadObjectKey = "key_video_upload_object"//视频上传对象

    const val imageHeightKey = "imageHeight"//图片高度

    const val videoCompletedFromKey = "videoCompletedFrom"//视频完成来源

    const val fromTryOutKey = "fromTryOut"//从试用进入

    const val fivevideoVipDetailKey = "FIVEVIDEO_VIP_DETAIL"

    /**
     * Kept as text like appIdOne, and differs from it only in the last digit, 6 instead of 5. A
     * single-digit slip when editing either one yields the other id.
     */
    const val appIdTwo = "1111200962158047236"

    const val flashMaterialPageTypeKey = "KEY_FLASH_MATERIAL_PAGE_TYPE"

    const val questionNameKey = "key_question_name"

    const val uiFilePathKey = "uiFilePath"//ui文件路径

    const val mainShootGuideShownKey = "mainShootGuideShown"//main首页拍摄弹出框引导是否展示过了

    const val settingExport720PKey = "settingExport720P"//是否开启保存720P

    const val fivevideoVipH5Key = "FIVEVIDEO_VIP_H5"

    /**
     * The 2000 series, like the 1000 series and the private 5000 series, stays far below 65536.
     * That keeps every request code inside the lower 16 bits, the range that Android's
     * activity-result request codes are limited to.
     */
    const val requestCode2000 = 2000

    const val flashMaterialPointSizeKey = "KEY_FLASH_MATERIAL_POINT_SIZE"

    const val captureYCoordinateKey = "captureYCoordinate"//y轴的坐标

    const val mineIntegralTipShownKey = "mineIntegralTipShown"//我的积分引导弹窗是否展示过

    const val cancelUpgradeVipTipKey = "key_cancel_upgrade_vip_tip"//取消升级会员提示

    const val fivevideoVipBuyIntegralKey = "FIVEVIDEO_VIP_BUY_INTEGRAL"


    const val requestCode2001 = 2001

    const val flashMaterialPointMaterialIdKey = "KEY_FLASH_MATERIAL_POINT_MATERIAL_ID"

    const val videoIdKey = "videoId"//视频id

    const val maskStartYKey = "maskStartY"//遮罩y坐标

    const val mineIntegralTipShownTimeKey = "mineIntegralTipShownTime"//我的积分弹窗展示时间

    const val downloadUrlKey = "downloadUrl"//下载地址

    const val fivevideoVipWorkListKey = "FIVEVIDEO_VIP_WORK_LIST"

    const val requestCode2002 = 2002

    const val finevideoJmhdtUrl = "clipmaker://jmhdt?utm_source="

    const val dbIdKey = "dbId"//db id

    const val maskStartXKey = "maskStartX"//遮罩x坐标

    const val vipDetailResponseKey = "vipDetailResponse"//详细响应

    const val fivevideoVipPromotionKey = "FIVEVIDEO_VIP_PROMOTION"

    const val detailUpgradeVipWechatKey = "FINEVIDEO_DETAIL_UPGRADE_VIP_WECHAT"

    const val detailUpgradeVipAlipayKey = "FIVEVIDEO_DETAIL_UPGRADE_VIP_ALIPAY"

    const val alipayVipKey = "FIVEVIDEO_ALIPAY_VIP"

    const val alipayTemplateKey = "FIVEVIDEO_ALIPAY_TEMPLATE"

    const val requestCode2003 = 2003

    const val commonPromotionUrl = "clipmaker://CommonPromotion?"

    const val androidIdKey = "androidId"//android id

    const val maskWidthKey = "maskWidth" //遮罩宽度

    const val maskHeightKey = "maskHeight" //遮罩高度

    const val downloadFilePathKey = "downloadFilePath"//下载文件路径

    const val requestCode2004 = 2004

    /**
     * Like the other constants ending in "=", this supplies only the name part of a pair. When
     * several pairs follow one prefix, each pair after the first needs a leading "&".
     */
    const val channelCodeParam = "channel_code="

    const val videoTypeKey = "videoType"//视频类型

    const val bgWidthKey = "bgWidth"//背景宽度

    const val downloadFileMd5Key = "downloadFileMd5"//下载文件md5

    const val vipFromKey = "vipFrom"//vip来源

    const val requestCode2005 = 2005

    const val shareParamsUrl = "clipmaker://shareParams?"

    const val pageTitleKey = "pageTitle"//页面标题

    const val mediaTypeKey = "mediaType"//媒体类型

    const val downloadProgressKey = "downloadProgress"//下载进度

    const val downloadNotifyTypeKey = "downloadNotifyType"

    const val requestCode2006 = 2006

    /**
     * Writes "id" in lowercase, unlike the camel case in sharePhoneIdKey's value, so code reading
     * the query must look for exactly "sharePhoneid".
     */
    const val sharePhoneIdParam = "sharePhoneid="

    const val videoNameKey = "videoName"//视频名称

    const val videoListKey = "videoList"

    const val videoDetailModelKey = "videoDetailModel"

    const val videoDetailResponseKey = "videoDetailResponse"

    const val bgHeightKey = "bgHeight"//背景高度

    const val requestCode2007 = 2007

    const val shareTemplateIdParam = "shareTemplateId="

    const val templateNameParam = "templateName="

    const val inviterChannelParam = "inviterChannel="

    const val inviteSceneParam = "inviteScene="

    const val addSceneKey = "addScene"//添加场景

    const val requestCode2008 = 2008

    const val shareSceneParam = "shareScene="

    /**
     * The 1000 series lists 1029 near its end, has no 1039, and repeats 1000 to 1003 and 1024
     * under second names. Only the numeric value counts when a result comes back, not the order of
     * declaration.
     */
    const val requestCode1000 = 1000

    const val requestCode1001 = 1001

    const val requestCode1002 = 1002

    const val requestCode1003 = 1003

    const val requestCode1004 = 1004

    const val requestCode1005 = 1005

    const val requestCode1006 = 1006

    const val requestCode1007 = 1007

    const val requestCode1008 = 1008

    const val requestCode1024 = 1024

    /**
     * Same value as requestCode1024, so a handler branching on 1024 receives results started under
     * either name.
     */
    const val requestCode1024B = 1024

    const val requestCode1009 = 1009

    const val requestCode1010 = 1010

    const val requestCode1011 = 1011

    const val requestCode1012 = 1012

    const val requestCode1013 = 1013

    const val requestCode1014 = 1014

    const val requestCode1015 = 1015

    const val requestCode1016 = 1016

    const val requestCode1017 = 1017

    const val requestCode1018 = 1018

    const val requestCode1019 = 1019

    const val requestCode1020 = 1020

    const val requestCode1021 = 1021

    const val requestCode1022 = 1022

    const val requestCode1023 = 1023

    const val requestCode1025 = 1025

    const val requestCode1026 = 1026

    const val requestCode1027 = 1027

    const val requestCode1028 = 1028

    const val requestCode1030 = 1030

    const val requestCode1031 = 1031

    const val requestCode1032 = 1032

    const val requestCode1033 = 1033

    const val requestCode1034 = 1034

    const val requestCode1035 = 1035

    const val requestCode1036 = 1036

    const val requestCode1037 = 1037

    const val requestCode1038 = 1038

    const val requestCode1040 = 1040

    const val requestCode1029 = 1029

    /**
     * Repeats 1000 through 1003 from the start of this series, so results requested with either
     * name in a pair arrive with the same number.
     */
    const val requestCode1000B = 1000

    const val requestCode1001B = 1001

    const val requestCode1002B = 1002

    const val requestCode1003B = 1003

    const val videoDescKey = "videoDesc"//视频描述

    const val refreshDetailKey = "refreshDetail"//是否刷新详情

    const val canReplaceVideoKey = "canReplaceVideo"//是否可以替换视频

    const val oppoNewUserGuideTipKey = "key_has_showed_oppo_new_user_guide_tip"//oppo新用户指导弹窗是否展示过

    const val startTimeKey = "startTime"

    const val wxAppId = "YOUR_WECHAT_APP_ID"

    const val filePathKey = "filePath"//文件路径

    const val originalChannelCodeKey = "originalChannelCode"

    //微信取消付款
    const val wxipayReqVipPayCancelKey = "WXIPAY_REQ_VIP_PAY_CANCEL"

    //支付宝取消付款
    const val alipayReqVipPayCancelKey = "ALIPAY_REQ_VIP_PAY_CANCEL"

    const val currentIntegralKey = "currentIntegral"

    const val messageIdKey = "messageId"

    const val currentRequestUserKey = "KEY_CURRENT_REQUEST_USER"
    const val currentProductDetailKey = "KEY_CURRENT_PRODUCT_DETAIL"
    const val currentUserKey = "KEY_CURRENT_USER"

    const val guestInfoKey = "KEY_GUEST_INFO"

    const val loginTypeKey = "KEY_LOGIN_TYPE"

    const val loginPhoneKey = "KEY_LOGIN_PHONE"

    const val loginCodeKey = "KEY_LOGIN_CODE"

    const val bindAndroidIdAliasKey = "KEY_BIND_ANDROID_ID_ALIAS"

    const val bindUserIdAliasKey = "KEY_BIND_USER_ID_ALIAS"

    const val firstInitSaUserProfileKey = "key_first_init_sa_user_profile"

    const val activityShumeiKey = "key_is_activity_shumei"

    //视频草稿
    const val videoDraftKey = "videoDraft"

    const val videoFromDraftKey = "key_video_from_draft"

    const val fromSelectMaterialKey = "fromSelectMaterial"//是否是从选择素材界面来的

    const val canSelectVideoKey = "canSelectVideo"//是否可以选择视频

    const val canReplaceSelectMaxKey = "key_image_select_max"

    const val imageSelectKey = "key_image_select"

    //模板数量
    const val templateCountKey = "templateCount"

    //AI效果埋点信息
    const val aiEffectTrackInfoKey = "key_ai_effect_track_info"

    const val isFirstLoginKey = "is_first_login"

    //埋点广告类型信息
    const val adInfoKey = "key_adInfo"

    const val videoPathKey = "videoPath"

    const val lastUploadKey = "key_last_upload"//最近上传时间

    const val uploadPurposeKey = "uploadPurpose"

    const val latestTabListKey = "key_latest_tab_list"

    const val installPermissionShownKey = "install_permission_shown"

    const val playAutoKey = "ket_play_auto"

    const val showPlayTipKey = "ket_is_show_play_tip"

    /**
     * Stored under "showMyWallet", an entry separate from hideMyWalletKey's "HIDE_MY_WALLET";
     * writing one does not change the other.
     */
    const val showMyWalletKey = "showMyWallet"//显示我的钱包

    const val isVipKey = "isVip"

    const val showDetailVipDialogKey = "showDetailVipDialog"

    const val showNavKey = "showNav"

    const val redPackageModeKey = "redPackageMode"

    const val sdkSignInFromKey = "sdkSignInFrom"

    const val sdkWheelTemplateIdKey = "sdkWheelTemplateId"

    /**
     * Pairs the key name with the values kept under it. The values are 0, 1, 2 and 4, with no 3,
     * so a 3 read back matches none of them.
     */
    object LockTypeKeys {
        const val lockTypeKey = "lockType"
        const val lockTypeZero = 0
        const val lockTypeOne = 1
        const val lockTypeTwo = 2
        const val lockTypeFour = 4
    }

    /**
     * Holds the key name plus two runs of values, 1 to 13 and 101 to 104. Any value from 14 to 100
     * matches no name here.
     */
    object ActionTypeKeys {
        const val actionTypeKey = "key_action_type"
        const val actionOne = 1
        const val actionTwo = 2
        const val actionThree = 3
        const val actionFour = 4
        const val actionFive = 5
        const val actionSix = 6
        const val actionSeven = 7
        const val actionEight = 8
        const val actionNine = 9
        const val actionTen = 10
        const val actionEleven = 11
        const val actionTwelve = 12
        const val actionThirteen = 13
        const val actionOneZeroOne = 101
        const val actionOneZeroTwo = 102
        const val actionOneZeroThree = 103
        const val actionOneZeroFour = 104
    }

    /**
     * Holds only 1 and 3, numbers the top-level flag constants also use; flagOneA is also 1. The
     * enclosing object name, not the number, is what sets these apart.
     */
    object FlagValues {
        const val valueOne = 1
        const val valueThree = 3
    }

    /**
     * Each value is "key_" followed by a lowercase snake-case name, the same form as the top-level
     * aiTypeKey.
     */
    object AiEffectKeys {
        const val jpCartoonKey = "key_jpcartoon"
        const val imageAnimationKey = "key_image_animation"
        const val hairStyleKey = "key_hair_style"
        const val convertPhotoKey = "key_convert_photo"
        const val facePrettyKey = "key_face_pretty"
        const val allAgeGenerationKey = "key_all_age_generation"
    }

    /**
     * Kept in its own object, apart from AiEffectKeys, though its value follows the same "key_"
     * form.
     */
    object SwapGenderKeys {
        const val swapGenderKey = "key_swap_gender"
    }

    //  宽高比 1:1
    fun getSquareSize() = squareSize

    //  宽高比 9:16
    fun getRatio916Size() = ratio916Size

    //  宽高比 3:4
    fun getRatio34() = ratio34

    /**
     * These getters, like the three ratio getters above them, return private vals declared further
     * down. The object's initializer assigns every such field before any getter can run, so the
     * order of declaration never causes a null or zero read.
     */
    fun getFirstVideoDetailKey() = firstVideoDetailKey
    fun getRequestCode5001() = requestCode5001
    fun getRequestCode5002() = requestCode5002
    fun getRequestCode5003() = requestCode5003
    fun getRequestCode5004() = requestCode5004
    fun getRequestCode5005() = requestCode5005
    fun getRequestCode5006() = requestCode5006
    fun getRequestCode5000() = requestCode5000
    fun getMiniProgramId() = miniProgramId
    fun getRedpackPagePath() = redpackPagePath
    fun getSharePagePath() = sharePagePath
    fun getMainSelectedTabKey() = mainSelectedTabKey
    fun getStartActivityFromCapture() = startActivityFromCapture
    fun getUserTokenKey() = userTokenKey
    fun getCurrentUserIdKey() = currentUserIdKey

    /**
     * getSquareSize returns this same IntArray instance on every call. A caller that writes into
     * it changes what every later caller sees, so it has to be treated as read-only.
     */
    private val squareSize = intArrayOf(1, 1) // 1:1 的宽高
    /**
     * Dividing the first element by the second gives 9 / 16 = 0.5625, matching ratio916Float.
     */
    private val ratio916Size = intArrayOf(9, 16) // 9:16 的宽高
    /**
     * Dividing the first element by the second gives 3 / 4 = 0.75, matching ratio34Float; like
     * squareSize, the array itself is shared by every caller.
     */
    private val ratio34 = intArrayOf(3, 4) // 3:4 的宽高
    private val firstVideoDetailKey = "KEY_IS_FRIST_VIDEO_DEATIL"
    /**
     * Unlike the const request codes above, these are ordinary fields. They are not copied into
     * callers at compile time, and each getRequestCode call reads the field when it runs.
     */
    private val requestCode5000 = 5000
    private val requestCode5001 = 5001
    private val requestCode5002 = 5002
    private val requestCode5003 = 5003
    private val requestCode5004 = 5004
    private val requestCode5005 = 5005
    private val requestCode5006 = 5006
    private val miniProgramId = "YOUR_MINI_PROGRAM_ID"//小程序id
    /**
     * Relative paths with no leading slash, unlike the activity path constants, which start with
     * "/".
     */
    private val redpackPagePath = "pages/redpack/index"//红包页面路径
    private val sharePagePath = "pages/detail/share"//分享页面路径
    private val mainSelectedTabKey = "mainSelectedTab"//首页选中的tab
    private val startActivityFromCapture = "START_ACTIVITY_FROM_CAPTURE"
    /**
     * Both user keys are reached only through their getters. Their texts differ in style, snake
     * case here and "UserToken" below, so each one must be matched exactly as written.
     */
    private val currentUserIdKey = "current_user_id"//用户id
    private val userTokenKey = "UserToken" //用户userToken
}
