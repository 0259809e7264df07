package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * A class for relaying state transitions depending on some conditions
 */
@RequiresApi(21)
public abstract class GuardedState extends StateBase {

  @Override
  public final void process(@NonNull NodeInfo state) {
    super.process(state);

    boolean blocked = isBlocked(state);
    if (canTransition(state) && !blocked) {
      handleTransition(state);
    } else {
      setPriority(Integer.MAX_VALUE);
    }
  }

  /**
   * Method to modify the transition logic
   */
  public abstract void handleTransition(@NonNull NodeInfo state);

  /**
   * Query whether the associated target can transit to the next state
   */
  public abstract boolean canTransition(@NonNull NodeInfo state);

  /**
   * Clients should override this to interrupt the state transition manually
   */
  public abstract boolean isBlocked(@NonNull NodeInfo state);

}
