package unnamed

/**
 * 添加模板页的选择监听：页面只保存它，不回调任何成员
 */
interface SelectListener
