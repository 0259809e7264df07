/*
 * Channel whose name is fixed at construction and returned as given.
 */
package unnamed;

public class NamedChannel extends ChannelBase {

  public final String channelName;

  public NamedChannel(String name) {
    channelName = name;
  }

  @Override
  public String getChannelName() {
    return channelName;
  }
}
