package unnamed

/**
 * 新用户引导中切换男女示例视频
 */
interface SwitchGenderListener {
    fun onSwitchGender(currentIsA: Boolean)
}
