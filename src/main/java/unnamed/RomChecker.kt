package unnamed

import android.os.Build

/** The maker's system on the phone. */
object RomChecker {
    private val huaweiBrands = setOf("huawei", "honor")

    @JvmStatic
    fun isHuaweiDevice(): Boolean =
        Build.MANUFACTURER.lowercase() in huaweiBrands || Build.BRAND.lowercase() in huaweiBrands

    /** True on phones whose maker ships its own system (not the plain Android one). */
    @JvmStatic
    fun isCustomRom(): Boolean =
        Build.MANUFACTURER.lowercase() in setOf("huawei", "honor", "xiaomi", "oppo", "vivo", "meizu", "oneplus", "realme")
}
