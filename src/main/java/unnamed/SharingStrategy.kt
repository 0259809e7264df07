/*
 * Decides when a shared stream starts and stops. An implementation turns a subscriber-count holder
 * into a stream of SharingCommand values, and the companion supplies three ready-made strategies.
 */
package unnamed

import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.StartedLazily
import kotlinx.coroutines.flow.StartedWhileSubscribed

public interface SharingStrategy {
    public fun commandFor(subscriptionCount: StateHolder<Int>): ValueStream<SharingCommand>

    public companion object {
        public fun whileSubscribed(
            stopTimeoutMillis: Long = 0,
            replayExpirationMillis: Long = Long.MAX_VALUE
        ): SharingStrategy =
            StartedWhileSubscribed(stopTimeoutMillis, replayExpirationMillis)
        public val Eagerly: SharingStrategy = EagerSharingStrategy()
        public val Lazily: SharingStrategy = StartedLazily()
    }
}
