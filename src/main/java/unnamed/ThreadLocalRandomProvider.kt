package unnamed

import java.util.Random

class ThreadLocalRandomProvider : RandomProviderBase() {
    @JvmField
    val threadLocalRandom = RandomThreadLocal()

    /**
     * Each thread gets its own Random from threadLocalRandom.
     */
    override val impl: Random
        get() = threadLocalRandom.get()
}
