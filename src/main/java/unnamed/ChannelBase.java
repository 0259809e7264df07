/*
 * Abstract base for channels, each of which reports its name through getChannelName.
 */
package unnamed;

/**
 * A distribution channel, known by its name.
 */
public abstract class ChannelBase {
    public abstract String getChannelName();
}
