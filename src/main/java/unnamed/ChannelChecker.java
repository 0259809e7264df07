package unnamed;

public class ChannelChecker {

    public static class ChannelRules {
        public static boolean alwaysEnabled() {
            return true;
        }

        public static boolean isSecondaryOrDefault() {
            String channel = SceneAdSdk.getChannel();
            return channel.equals(SceneAdSdk.getConfig().getSecondaryChannel())
                    || channel.equals(StringDecoder.decode("", ""));
        }

        public static boolean isPrimaryOrSecondary() {
            String channel = SceneAdSdk.getChannel();
            AdIdConfig config = SceneAdSdk.getConfig();
            return channel.equals(config.getPrimaryChannel())
                    || channel.equals(config.getSecondaryChannel());
        }

        public static boolean isAllowed() {
            String raw = SceneAdSdk.getChannel();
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

    public static boolean isTestVersion() {
        int channelId = 0;
        try {
            channelId = Integer.parseInt(SceneAdSdk.getChannel());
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
        String channel = SceneAdSdk.getChannel();
        String primaryChannel = SceneAdSdk.getConfig().getPrimaryChannel();
        return channel.equals(primaryChannel);
    }

    public static boolean isSecondaryChannel() {
        String channel = SceneAdSdk.getChannel();
        String secondaryChannel = SceneAdSdk.getConfig().getSecondaryChannel();
        return channel.equals(secondaryChannel);
    }

    public static boolean isDefaultChannel() {
        String channel = SceneAdSdk.getChannel();
        String defaultChannel = StringDecoder.decode("", "");
        return channel.equals(defaultChannel);
    }
}
