package unnamed;

import com.annimon.stream.function.ThrowableIntPredicate;

/**
 * A boolean function of a single int argument.
 */
public interface IntPredicate {

    /**
     * Returns the result of evaluating the predicate on the specified argument.
     */
    boolean test(int object);


    /**
     * Static combinators that wrap predicates. Each returned predicate calls the wrapped ones on
     * every test.
     */
    class Predicates
    {

        /**
         * Returns a predicate that evaluates to true if both the specified predicates evaluate to true.
         */
        public static IntPredicate and(
                final IntPredicate one,
                final IntPredicate other)
        {
            return new IntPredicate()
            {
                public boolean test(int each)
                {
                    // This short-circuits, so other is not called when one returns false.
                    return one.test( each) && other.test( each);
                }
            };
        }

        /**
         * Returns a predicate that evaluates to true if one of the specified predicates evaluate to true.
         */
        public static IntPredicate or(
                final IntPredicate one,
                final IntPredicate other)
        {
            return new IntPredicate()
            {
                public boolean test(int each)
                {
                    // This short-circuits, so other is not called when one returns true.
                    return one.test( each) || other.test( each);
                }
            };
        }

        /**
         * Returns a predicate that evaluates the predicate wrapped inside and negates its result.
         */
        public static IntPredicate not(final IntPredicate predicate)
        {
            return new IntPredicate()
            {
                public boolean test(int each)
                {
                    return !predicate.test( each);
                }
            };
        }

        /**
         * @param predicate The predicate to execute.
         * @param defaultResult The value to return if the predicate throws an exception.
         * @return An object predicate that calls the wrapped predicate, returning defaultResult if the predicate throws
         * an exception.
         */
        public static IntPredicate catchErrors(
                final ThrowableIntPredicate<Throwable> predicate,
                final boolean defaultResult)
        {
            return new IntPredicate()
            {
                public boolean test(int each)
                {
                    // Every Throwable, including Errors, is swallowed and replaced by
                    // defaultResult.
                    try
                    {
                        return predicate.test( each);
                    }
                    catch (Throwable e)
                    {
                        return defaultResult;
                    }
                }
            };
        }
        /**
         * Same as {@link #catchErrors} with false as the default result.
         */
        public static IntPredicate catchErrorsAsFalse(final ThrowableIntPredicate<Throwable> function)
        {
            return catchErrors(function, false);
        }

        /**
         * Returns a predicate that evaluates to true if exactly one of the specified predicates evaluates to true.
         */
        public static IntPredicate xor(
                final IntPredicate one,
                final IntPredicate other)
        {
            return new IntPredicate()
            {
                public boolean test(int each)
                {
                    // Both predicates are always evaluated, because xor needs both results.
                    return one.test( each) ^ other.test( each);
                }
            };
        }
    }
}
