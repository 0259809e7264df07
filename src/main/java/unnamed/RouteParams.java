/*
 * Names the string keys used in route parameters: back_route and open_from at the top level, scene
 * identifiers under SceneKeys and the push identifier under PushKeys. The values are plain
 * literals, so a route must carry the exact string.
 */
package unnamed;

public interface RouteParams {
    String backRoute = "back_route";
    String openFrom = "open_from";

    /**
     * Values mix snake_case and camelCase, so each must be used exactly as written rather than
     * rebuilt from the constant name.
     */
    interface SceneKeys {
        String bqGame = "bqgame";
        String commonadDownload = "commonad_download";
        String csjGame = "csj_game";
        String external = "external";
        String exchange = "exchange";
        String generalDialog = "generalDialog";
        String idiomAnswer = "idiom_answer";
        String jddFirstDialog = "jddFirstDialog";
        String launchMain = "launch_main";
        String miniprogram = "miniprogram";
        String mustangDownload = "mustang_download";
        String luckReversal = "luckReversal";
        String news = "news";
        String ownerJumpProtocol = "ownerJumpProtocol";
        String pipiGame = "pipi_game";
        String qzxSignInDialog = "qzxSignInDialog";
        String scenesdkSign = "scenesdk_sign";
        String signFuli = "sign_fuli";
        String shareMiniprogram = "share_miniprogram";
        String video = "video";
        String wall = "wall";
        String wheel = "wheel";
        String withdraw = "withdraw";
        String webview = "webview";
        String zjtxNewUserDialog = "zjtxNewUserDialog";
        String tuia = "tuia";
        String novel = "novel";
    }

    interface PushKeys {
        String push = "push";
    }
}
