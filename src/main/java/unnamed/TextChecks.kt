/*
 * Null-safe emptiness checks on text and lists, each carrying a Kotlin contract so a passing check
 * smart-casts the argument to non-null at the call site. The same test appears under several
 * names: receiver extensions, plain calls and properties. The JvmName annotations keep the Java
 * static methods apart, since an extension and a one-argument function on the same type compile to
 * the same signature.
 */
@file:JvmName("TextChecks")
@file:OptIn(ExperimentalContracts::class)

package unnamed

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** One-argument emptiness checks on text that may be null, as extension and as plain call. */

fun CharSequence?.isNotEmpty(): Boolean {
    contract { returns(true) implies (this@isNotEmpty != null) }
    return this != null && this.length > 0
}

/**
 * The extension isNotEmpty above compiles to the same static signature, so Java calls this one as
 * isNotEmptyOf.
 */
@JvmName("isNotEmptyOf")
fun isNotEmpty(text: CharSequence?): Boolean {
    contract { returns(true) implies (text != null) }
    return text != null && text.length > 0
}

fun CharSequence?.isNullOrEmpty(): Boolean {
    contract { returns(false) implies (this@isNullOrEmpty != null) }
    return this == null || this.length == 0
}

@JvmName("isNullOrEmptyOf")
fun isNullOrEmpty(text: CharSequence?): Boolean {
    contract { returns(false) implies (text != null) }
    return text == null || text.length == 0
}

fun CharSequence?.isNotNullOrEmpty(): Boolean {
    contract { returns(true) implies (this@isNotNullOrEmpty != null) }
    return this != null && this.length > 0
}

fun isEmptyText(text: CharSequence?): Boolean {
    contract { returns(false) implies (text != null) }
    return text == null || text.length == 0
}

fun isNotEmptyText(text: CharSequence?): Boolean {
    contract { returns(true) implies (text != null) }
    return text != null && text.length > 0
}

/** The base screens' checks as extensions: the literal "null" counts as blank text. */
fun String?.isBlankText(): Boolean {
    contract { returns(false) implies (this@isBlankText != null) }
    // Only the length and an exact, case-sensitive match count, so " " and "NULL" are both
    // non-blank.
    return this == null || this.length == 0 || this == "null"
}

fun String?.isNonBlankText(): Boolean {
    contract { returns(true) implies (this@isNonBlankText != null) }
    return this != null && this.length > 0 && this != "null"
}

fun List<*>?.isEmptyList(): Boolean {
    contract { returns(false) implies (this@isEmptyList != null) }
    return this == null || this.isEmpty()
}

fun List<*>?.isNonEmptyList(): Boolean {
    contract { returns(true) implies (this@isNonEmptyList != null) }
    return this != null && this.isNotEmpty()
}

val CharSequence?.isEmptyText: Boolean
    /**
     * The getter's default JVM name would be isEmptyText, the same as the function above, hence
     * the rename.
     */
    @JvmName("isEmptyTextValue") get() = this == null || this.length == 0

val CharSequence?.isNotEmptyText: Boolean
    @JvmName("isNotEmptyTextValue") get() = this != null && this.length > 0

val List<*>?.isEmptyList: Boolean
    @JvmName("isEmptyListValue") get() = this == null || this.isEmpty()
