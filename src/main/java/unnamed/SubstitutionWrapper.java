/*
 * Type substitution that forwards each overridden query unchanged to the substitution given at
 * construction. The forwarded queries are type lookup, the emptiness check, both captured-type
 * approximation flags, top-level type preparation and annotation filtering. Since the class is not
 * final, a subclass can override one query and keep forwarding for the rest.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;
import kotlin.reflect.jvm.internal.impl.types.Variance;

public class SubstitutionWrapper extends TypeSubstitution {

   /**
    * The delegate every override reads from; set once and final.
    */
   @org.jetbrains.annotations.NotNull
   public final TypeSubstitution substitution;

   public SubstitutionWrapper(@org.jetbrains.annotations.NotNull TypeSubstitution substitution) {
      super();
      this.substitution = substitution;
   }

   /**
    * Returns the delegate's projection as is, including a null result.
    */
   @Override
   @org.jetbrains.annotations.Nullable
   public TypeProjection get(@org.jetbrains.annotations.NotNull KotlinType key) {
      return this.substitution.get(key);
   }

   @Override
   public boolean isEmpty() {
      return this.substitution.isEmpty();
   }

   @Override
   public boolean approximateCapturedTypes() {
      return this.substitution.approximateCapturedTypes();
   }

   @Override
   @org.jetbrains.annotations.NotNull
   public KotlinType prepareTopLevelType(@org.jetbrains.annotations.NotNull KotlinType topLevelType, @org.jetbrains.annotations.NotNull Variance position) {
      return this.substitution.prepareTopLevelType(topLevelType, position);
   }

   @Override
   @org.jetbrains.annotations.NotNull
   public Annotations filterAnnotations(@org.jetbrains.annotations.NotNull Annotations annotations) {
      return this.substitution.filterAnnotations(annotations);
   }

   @Override
   public boolean approximateContravariantCapturedTypes() {
      return this.substitution.approximateContravariantCapturedTypes();
   }
}
