/*
 * Declares a reflective description of a class T that can act both as a classifier in a type and
 * as a container of annotated declarations, through the three kotlin.reflect interfaces it
 * extends. It holds no state or logic of its own: implementations supply every value, from the
 * callable members and constructors down to the modifier flags and visibility. The entries marked
 * @SinceKotlin are only visible to callers compiled against at least that Kotlin API level.
 */
package unnamed

import kotlin.reflect.KAnnotatedElement
import kotlin.reflect.KCallable
import kotlin.reflect.KClassifier
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KFunction
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KVisibility

/**
 * Reflective description of a class.
 */
public interface KClassReflection<T : Any> : KDeclarationContainer, KAnnotatedElement, KClassifier {
    override val members: Collection<KCallable<*>>

    /**
     * Typed KFunction<T>, so calling any of these constructors yields a T.
     */
    public val constructors: Collection<KFunction<T>>

    public val nestedClasses: Collection<KClassReflection<*>>

    public val objectInstance: T?

    public val simpleName: String?

    public val qualifiedName: String?

    @SinceKotlin("1.1")
    public fun isInstance(value: Any?): Boolean

    @SinceKotlin("1.1")
    public val typeParameters: List<KTypeParameter>

    @SinceKotlin("1.1")
    public val supertypes: List<KType>

    /**
     * The out projection lets each listed subclass be a KClassReflection of some subtype of T.
     */
    @SinceKotlin("1.3")
    public val sealedSubclasses: List<KClassReflection<out T>>

    @SinceKotlin("1.1")
    public val visibility: KVisibility?

    @SinceKotlin("1.1")
    public val isFinal: Boolean

    @SinceKotlin("1.1")
    public val isOpen: Boolean

    @SinceKotlin("1.1")
    public val isAbstract: Boolean

    @SinceKotlin("1.1")
    public val isSealed: Boolean

    @SinceKotlin("1.1")
    public val isData: Boolean

    @SinceKotlin("1.1")
    public val isInner: Boolean

    @SinceKotlin("1.1")
    public val isCompanion: Boolean

    @SinceKotlin("1.4")
    public val isFun: Boolean

    @SinceKotlin("1.5")
    public val isValue: Boolean

    /**
     * equals and hashCode are redeclared so the interface states them as part of its contract.
     */
    override fun equals(other: Any?): Boolean

    override fun hashCode(): Int
}
