package unnamed

/** The registration id each push service gave this phone, kept by the service's type. */
object PushRegistry {
    private const val KEY_PREFIX = "push_reg_id_"

    @JvmStatic
    fun save(type: Int, regId: String) = PreferenceStore.putString(KEY_PREFIX + type, regId)
}
