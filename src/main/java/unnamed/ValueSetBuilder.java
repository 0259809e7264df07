/*
 * Collects values by int key in a mutable map and copies them into an unmodifiable ValueSet.
 * Adding after build leaves sets already built unchanged.
 */
package unnamed;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 组出一个（不可变的）ValueSet：按整数键存放的值。
 */
public class ValueSetBuilder {
    private final Map<Integer, Object> values = new HashMap<>();

    public static ValueSetBuilder create() {
        return new ValueSetBuilder();
    }

    public ValueSetBuilder add(int key, Object value) {
        // A repeated key overwrites: add(1, a) then add(1, b) leaves b, and absent keys read as
        // null.
        values.put(key, value);
        return this;
    }

    public ValueSet build() {
        return new Values(values);
    }

    /** 建好的值。 */
    public static final class Values implements ValueSet {
        private final Map<Integer, Object> values;

        Values(Map<Integer, Object> values) {
            this.values = Collections.unmodifiableMap(new HashMap<>(values));
        }

        public Object get(int key) {
            return values.get(key);
        }

        public boolean isEmpty() {
            return values.isEmpty();
        }
    }
}
