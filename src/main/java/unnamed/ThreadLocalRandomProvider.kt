/*
 * Backs Kotlin's platform Random with a java.util.Random per thread, so callers on different
 * threads never share generator state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package unnamed

import kotlin.random.AbstractPlatformRandom as RandomProviderBase

import java.util.Random

class ThreadLocalRandomProvider : RandomProviderBase() {
    @JvmField
    val threadLocalRandom = RandomThreadLocal()

    override val impl: Random
        get() = threadLocalRandom.get()
}
