/*
 * Classifies the current build channel from DebugConfig. It is compared with the primary and
 * secondary channels in the config, with a decoded default value, and with a fixed set of numeric
 * test channel ids. ChannelRules combines these checks into ready-made predicates.
 */
package unnamed;

public class ChannelChecker {

    public static class ChannelRules {
        public static boolean alwaysEnabled() {
            return true;
        }

        public static boolean isSecondaryOrDefault() {
            String channel = DebugConfig.getChannel();
            return channel.equals(DebugConfig.getConfig().getSecondaryChannel())
                    || channel.equals(StringDecoder.decode("", ""));
        }

        public static boolean isPrimaryOrSecondary() {
            String channel = DebugConfig.getChannel();
            AdIdConfig config = DebugConfig.getConfig();
            return channel.equals(config.getPrimaryChannel())
                    || channel.equals(config.getSecondaryChannel());
        }

        /**
         * A secondary channel is always allowed; any other channel is allowed unless it is a test
         * version.
         */
        public static boolean isAllowed() {
            String raw = DebugConfig.getChannel();
            try {
                Integer.parseInt(raw);
            } catch (Exception ignored) {
            }

            if (ChannelChecker.isSecondaryChannel()) {
                return true;
            }
            return !ChannelChecker.isTestVersion();
        }
    }

    /**
     * A non-numeric channel parses as 0 and is therefore not a test version. For example "63" and
     * "104" give true, while "73" gives false.
     */
    public static boolean isTestVersion() {
        int channelId = 0;
        try {
            channelId = Integer.parseInt(DebugConfig.getChannel());
        } catch (Exception ignored) {
        }

        if (channelId >= 61 && channelId <= 72) {
            return true;
        }

        if (channelId >= 97 && channelId <= 100) {
            return true;
        }

        return channelId == 45 || channelId == 95 || channelId == 104;
    }

    public static boolean isPrimaryChannel() {
        String channel = DebugConfig.getChannel();
        String primaryChannel = DebugConfig.getConfig().getPrimaryChannel();
        return channel.equals(primaryChannel);
    }

    public static boolean isSecondaryChannel() {
        String channel = DebugConfig.getChannel();
        String secondaryChannel = DebugConfig.getConfig().getSecondaryChannel();
        return channel.equals(secondaryChannel);
    }

    public static boolean isDefaultChannel() {
        String channel = DebugConfig.getChannel();
        String defaultChannel = StringDecoder.decode("", "");
        return channel.equals(defaultChannel);
    }
}
