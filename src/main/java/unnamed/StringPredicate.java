/*
 * Tests a Uri against a stored string by handing both to IntentSanitizer.Builder.NPQ, and builds
 * and, or and negate combinations through PredicateSupport.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * Tests a {@link Uri} against a stored string.
 */
public final class StringPredicate implements Predicate {

    public final String action;

    public StringPredicate(String action) {
        this.action = action;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateSupport.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateSupport.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateSupport.or(this, predicate);
    }

    @Override
    public final boolean test(Object uri) {
        // The argument is cast to Uri, so any other non-null type throws ClassCastException.
        return IntentSanitizer.Builder.NPQ(action, (Uri) uri);
    }
}
