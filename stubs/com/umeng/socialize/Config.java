// Stand-in for Umeng Share: global share settings.
package com.umeng.socialize;

public class Config {
    /** Mini programs are opened in their preview version. */
    public static boolean miniPreView;

    public static void setMiniPreView() {
        miniPreView = true;
    }
}
