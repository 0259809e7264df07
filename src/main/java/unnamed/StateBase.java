/*
 * process does nothing unless a subclass overrides it. priority is a public field that setPriority
 * only assigns.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * A node of a state machine: it processes a state and has a priority, lower running first.
 */
public abstract class StateBase {
    public int priority;

    public void process(@NonNull NodeInfo state) {
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
