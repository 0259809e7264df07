/*
 * Holds string constants used as analytics event and property keys, grouped only by blank lines,
 * with a nested object for the draw-related pair. Every value starts with the same "nice_" prefix,
 * so the Kotlin name and the recorded string differ. Each is a const val, so the string is copied
 * into calling code at compile time.
 */
package unnamed

/**
 * 埋点事件属性Key常量
 */
object AnalyticsKeys {
    /**
     * Changing a value changes the key string that callers record, while code that refers to the
     * constant name still compiles unchanged.
     */
    const val IS_USER_COUPON = "nice_is_user_coupon"
    const val PUSH_TIME = "nice_push_time"
    const val PAYMENT_EVENT = "nice_payment_event"
    const val IS_PAID_MATERIAL = "nice_is_paid_material"
    const val APP_TEMPLATE_TYPE = "nice_app_template_type"
    const val SELECT_MATERIAL_SOURCE = "nice_select_material_source"
    const val PUSH_TITLE = "nice_push_title"
    const val ACTIVITY_STATUS = "nice_activity_status"
    const val PAGE_NAME = "nice_page_name"

    const val ORDER_PRICE = "nice_order_price"
    const val ORDER_SOURCE = "nice_order_source"
    const val APP_TEMPLATE = "nice_app_template"
    const val AGE = "nice_age"
    const val ORDER_TYPE = "nice_order_type"
    const val SEX = "nice_sex"
    const val IS_INSTALL_ALIPAY = "nice_is_install_Alipay"
    const val ORDER_SOURCE_TYPE = "nice_order_source_type"

    const val MUSTANG_SHOW_EVENT = "nice_mustang_show_event"
    const val PUSH_EVENT = "nice_push_event"
    const val START_EVENT = "nice_start_event"

    const val POPUP_TITLE = "nice_popup_title"
    const val IS_DOUBLE_PEOPLE = "nice_is_double_people"
    const val POPUP_BUTTON = "nice_popup_button"
    const val PAY_TYPE = "nice_pay_type"
    const val APP_TEMPLATE_ID = "nice_app_template_id"
    const val MATERIAL_TEMPLATE_TYPE = "nice_material_template_type"
    const val IS_FIRST_GETLIMIT = "nice_is_first_getlimit"

    const val MATERIAL_SHOW = "nice_material_show"
    const val APP_TEMPLATE_NAME = "nice_app_template_name"

    const val FACE_COUNT = "nice_face_count"
    const val OPEN_TIME = "nice_open_time"
    const val FAIL_REASON = "nice_fail_reason"
    const val TOAST_NAME = "nice_toast_name"
    const val APP_TEMPLATE_CATEGORY = "nice_app_template_category"
    const val SHARE_INDEX = "nice_share_index"
    const val PAID_TYPE = "nice_paid_type"
    const val IS_INSTALL_WECHAT = "nice_is_install_wechat"
    const val MATERIAL_TEMPLATE_NAME = "nice_material_template_name"
    const val TEMPLATE_LOCK_TYPE = "nice_template_lock_type"
    const val POPUP_SOURCE = "nice_popup_source"
    const val APPCLICK_CY = "nice_appclick_cy"
    const val MATERIAL_EVENT = "nice_material_event"
    const val IS_FIRST_SIGN = "nice_is_first_sign"
    const val ADPOS_ID = "nice_adpos_id"
    const val CORE_EVENT = "nice_core_event"
    const val SIGN_TYPE = "nice_sign_type"

    /**
     * 抽卡相关Key
     */
    object DrawKeys {
        /**
         * Reached as AnalyticsKeys.DrawKeys.DRAW_PRICE; the nesting changes only the Kotlin path,
         * not the string, which keeps the shared prefix.
         */
        const val DRAW_PRICE = "nice_draw_price"
        const val DRAW_NUMBER = "nice_draw_number"
    }
}
