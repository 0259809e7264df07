/*
 * Holds two predicates and lets PredicateUtils decide in test how they combine. The and, or and
 * negate methods wrap this instance through the same helper, so composed predicates nest rather
 * than merge.
 */
package unnamed;

import androidx.core.util.Predicate;

public final class CombinedPredicate implements Predicate {

    public final Predicate first;

    public final Predicate second;

    public CombinedPredicate(Predicate predicate, Predicate predicate2) {
        this.first = predicate;
        this.second = predicate2;
    }

    @Override // androidx.core.util.Predicate
    public Predicate and(Predicate predicate) {
        return PredicateUtils.and(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override // androidx.core.util.Predicate
    public Predicate or(Predicate predicate) {
        return PredicateUtils.or(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        // Both stored predicates are passed, first then second, together with the tested object.
        return PredicateUtils.test(this.first, this.second, obj);
    }
}
