/*
 * Builds the lightweight reflection objects of the Kotlin JVM runtime without full reflection.
 * Classes and packages become ClassReference or PackageReference wrappers, callable references
 * pass through unchanged, and types are TypeReference instances that carry a flags word. The
 * file-level suppression lets the code reach these internal runtime classes. The type edits never
 * change their input: makeNullable and makeNotNull copy the classifier, arguments and platform
 * upper bound into a new TypeReference and alter only the flag value 1, which TypeReference reads
 * as isMarkedNullable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PackageReference
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2
import kotlin.jvm.internal.TypeParameterReference
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KMutableProperty2
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1
import kotlin.reflect.KProperty2
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

open class ReflectionFactoryImpl {

    /**
     * Returns a PackageReference built from the class and the string, not a ClassReference.
     */
    open fun getOrCreateKotlinFunction(
        i: Class<*>, j: String
    ): KDeclarationContainer {
        return PackageReference(i, j)
    }

    open fun getOrCreateKotlinClass(i: Class<*>): KClass<*> {
        return ClassReference(i)
    }

    open fun createKotlinClass(i: Class<*>): KClass<*> {
        return ClassReference(i)
    }
    /**
     * The string is not used; the result is the same kind of ClassReference that createKotlinClass
     * returns.
     */
    open fun createKotlinPackage( i: Class<*>, j: String,): KClass<*> {
        return ClassReference(i)
    }
    open fun getOrCreateKotlinPackage(
        i: Class<*>, j: String
    ): KClass<*> {
        return ClassReference(i)
    }

    @SinceKotlin("1.1")
    open fun renderLambda(lambda: Lambda<*>): String = renderLambdaToString(lambda)

    @SinceKotlin("1.3")
    open fun renderLambdaToString(lambda: FunctionBase<*>): String {
        // Takes the first generic interface of the lambda's class, for example
        // kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit>.
        val str = lambda.javaClass.genericInterfaces[0].toString()
        // Strips the prefix, so that example renders as Function1<java.lang.String, kotlin.Unit>;
        // any other string is returned as it is.
        return if (str.startsWith(FUNCTION_CLASS_PREFIX)) {
            str.substring(FUNCTION_CLASS_PREFIX.length)
        } else str
    }

    /**
     * The reference classes already implement the matching K-interfaces, so this method and the
     * property methods below return their argument without wrapping it.
     */
    open fun function(reference: FunctionReference): KFunction<Any?> {
        return reference
    }

    open fun property0(reference: PropertyReference0): KProperty0<Any?> {
        return reference
    }

    open fun mutableProperty0(reference: MutablePropertyReference0): KMutableProperty0<Any?> {
        return reference
    }

    open fun property1(reference: PropertyReference1): KProperty1<Any?, Any?> {
        return reference
    }

    open fun mutableProperty1(reference: MutablePropertyReference1): KMutableProperty1<Any?, Any?> {
        return reference
    }

    open fun property2(reference: PropertyReference2): KProperty2<Any?, Any?, Any?> {
        return reference
    }

    open fun mutableProperty2(reference: MutablePropertyReference2): KMutableProperty2<Any?, Any?, Any?> {
        return reference
    }

    @SinceKotlin("1.4")
    open fun typeParameter(
        container: Any?, name: String, variance: KVariance, isReified: Boolean
    ): KTypeParameter {
        return TypeParameterReference(container, name, variance, isReified)
    }

    /**
     * The cast throws ClassCastException unless ep is a TypeParameterReference, such as one made
     * by typeParameter above; the list is stored as its upper bounds.
     */
    @SinceKotlin("1.4")
    open fun setTypeArguments(ep: KTypeParameter, list: List<KType>) {
        (ep as TypeParameterReference).setUpperBounds(list)
    }

    @SinceKotlin("1.4")
    open fun createType(
        i: KClassifier, args: List<KTypeProjection>, isMarkedNullable: Boolean
    ): KType {
        return TypeReference(i, args, isMarkedNullable)
    }

    @SinceKotlin("1.6")
    open fun withAbbreviation(abbreviation: KType, abbreviation1: KType): KType {
        // Keeps the classifier, arguments and flags of the first type and sets the second type as
        // its platformTypeUpperBound; the first type must be a TypeReference with a non-null
        // classifier.
        return TypeReference(
            abbreviation.classifier!!,
            abbreviation.arguments,
            abbreviation1,
            (abbreviation as TypeReference).flags
        )
    }

    @SinceKotlin("1.6")
    open fun makeNullable(abbreviation: KType): KType {
        // Smart-casts the parameter for the lines below; any other KType implementation throws
        // ClassCastException here.
        abbreviation as TypeReference
        // OR-ing in 1 marks the type nullable and keeps the other bits: flags 0 becomes 1, and
        // flags 1 stays 1.
        return TypeReference(
            abbreviation.classifier!!,
            abbreviation.arguments,
            abbreviation.platformTypeUpperBound,
            abbreviation.flags or 1
        )
    }

    @SinceKotlin("1.6")
    open fun makeNotNull(abbreviation: KType): KType {
        abbreviation as TypeReference
        // AND with the inverse of 1 clears only the nullable bit: flags 3 becomes 2, and flags 2
        // stays 2.
        return TypeReference(
            abbreviation.classifier!!,
            abbreviation.arguments,
            abbreviation.platformTypeUpperBound,
            abbreviation.flags and 1.inv()
        )
    }

    companion object {
        /**
         * Package prefix of the standard FunctionN interfaces, which renderLambdaToString removes.
         */
        const val FUNCTION_CLASS_PREFIX = "kotlin.jvm.functions."
    }
}
