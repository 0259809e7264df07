package unnamed;

import org.jetbrains.annotations.NotNull;

public interface SourceHolder extends SourceOwner {
    /**
     * Implementers must always return a source here, never null.
     */
    @NotNull
    SourceFile getSource();
}
