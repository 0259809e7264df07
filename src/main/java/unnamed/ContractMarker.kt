@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.SinceKotlin
import kotlin.contracts.Effect as ContractEffect
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

/**
 * Marker type of the contracts DSL, without members of its own.
 */
@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
interface ContractMarker : ContractEffect
