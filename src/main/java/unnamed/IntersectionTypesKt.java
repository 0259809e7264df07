/*
 * Gives helpers over the Kotlin reflection type model that replace intersection supertypes with
 * simple not-null forms, and that read or build abbreviated types. approximateType and
 * getSimpleNotNull first try b80.FYRO.zC2W, then getExpandedType, then a non-nullable copy of the
 * type. getExpandedType rebuilds an intersection through approximateIntersection, which calls
 * getSimpleNotNull again on each matching supertype, so nested types are handled recursively.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IntersectionTypesKt {
    public static final IntersectionTypeConstructor approximateIntersection(IntersectionTypeConstructor intersectionTypeConstructor) {
        Iterable<eq1> supertypes = intersectionTypeConstructor.RYJD1();
        // The list is sized by ux.GNkG over the supertypes, with 10 as its second argument.
        Collection arrayList = new ArrayList(ux.GNkG(supertypes, 10));

        Iterator it = supertypes.iterator();
        boolean changed = false;
        while (it.hasNext()) {
            eq1 type = (eq1) it.next();
            // Only supertypes for which zx3.CKJ is true are replaced, by the simple not-null form
            // of their unwrapped type; all others are copied unchanged and keep their order.
            if (zx3.CKJ(type)) {
                changed = true;
                type = getSimpleNotNull$default(type.g(), false, 1, null);
            }
            arrayList.add(type);
        }
        // A null result means no supertype was replaced, and getExpandedType then also returns
        // null.
        if (!changed) {
            return null;
        }
        // The alternative goes through the same check, and a null alternative stays null.
        eq1 alternative = intersectionTypeConstructor.Fidg9();
        eq1 newAlternative = null;
        if (alternative != null) {
            if (zx3.CKJ(alternative)) {
                newAlternative = getSimpleNotNull$default(alternative.g(), false, 1, null);
            } else {
                newAlternative = alternative;
            }
        }
        return new IntersectionTypeConstructor(arrayList).N0Z(newAlternative);
    }


    public static ug3 approximateType$default(ug3 type, boolean strict, int mask, Object marker) {
        // Bit 1 of the mask means strict was omitted, so it defaults to false.
        if ((mask & 1) != 0) {
            strict = false;
        }
        return approximateType(type, strict);
    }

    @NotNull
    public static final ug3 approximateType(@NotNull ug3 type, boolean strict) {
        ii1.YSN(type, "<this>");
        ug3 notNullType = b80.FYRO.zC2W(type, strict);
        if (notNullType != null) {
            return notNullType;
        }
        ug3 expandedType = getExpandedType(type);
        // If neither approach gives a result, the fallback is k_4(false) on the type itself.
        return expandedType != null ? expandedType : type.k_4(false);
    }

    public static a14 getSimpleNotNull$default(a14 type, boolean strict, int mask, Object marker) {
        if ((mask & 1) != 0) {
            strict = false;
        }
        return getSimpleNotNull(type, strict);
    }

    @NotNull
    public static final a14 getSimpleNotNull(@NotNull a14 type, boolean strict) {
        ii1.YSN(type, "<this>");
        a14 simpleType = b80.FYRO.zC2W(type, strict);
        if (simpleType != null) {
            return simpleType;
        }
        a14 expandedType = getExpandedType(type);
        // If neither approach gives a result, the fallback is h(false) on the type.
        return expandedType != null ? expandedType : type.h(false);
    }

    public static final boolean isDefinitelyNotNull(@NotNull eq1 type) {
        ii1.YSN(type, "<this>");
        // True only when the unwrapped type is a b80 instance.
        return type.g() instanceof b80;
    }

    @NotNull
    public static final fc2 withNonNullFlag(@NotNull fc2 type) {
        ii1.YSN(type, "<this>");
        // Copies the five components and passes true as the final argument.
        return new fc2(type.m(), type.d(), type.o(), type.getAnnotations(), type.e(), true);
    }

    @Nullable
    public static final a getAbbreviatedType(@NotNull eq1 type) {
        ii1.YSN(type, "<this>");
        a14 unwrapped = type.g();
        if (unwrapped instanceof a) {
            return (a) unwrapped;
        }
        return null;
    }

    @NotNull
    public static final ug3 makeAbbreviated(@NotNull ug3 type, @NotNull ug3 abbreviatedType) {
        ii1.YSN(type, "<this>");
        ii1.YSN(abbreviatedType, "abbreviatedType");
        // The type is returned unchanged when gq1.RYJD1 holds; otherwise it is wrapped together
        // with the abbreviation.
        return gq1.RYJD1(type) ? type : new a(type, abbreviatedType);
    }

    @Nullable
    public static final ug3 getAbbreviatedUnderlyingType(@NotNull eq1 type) {
        ii1.YSN(type, "<this>");
        a abbreviatedType = getAbbreviatedType(type);
        if (abbreviatedType == null) {
            return null;
        }
        // Null when the unwrapped type is not an a instance.
        return abbreviatedType.p();
    }


    public static final ug3 getExpandedType(eq1 type) {
        IntersectionTypeConstructor intersectionTypeConstructor;
        rw3 constructor = type.d();
        // Only intersection constructors can be expanded; any other constructor yields null.
        if (constructor instanceof IntersectionTypeConstructor) {
            intersectionTypeConstructor = (IntersectionTypeConstructor) constructor;
        } else {
            intersectionTypeConstructor = null;
        }
        if (intersectionTypeConstructor == null) {
            return null;
        }
        IntersectionTypeConstructor approximateIntersection = approximateIntersection(intersectionTypeConstructor);
        if (approximateIntersection == null) {
            return null;
        }
        // Skgxh is called on the rebuilt constructor, not on the original one.
        return approximateIntersection.Skgxh();
    }
}
