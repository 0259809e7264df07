// Stand-in for VasDolly: reads the channel written into the APK's signing block; an APK built here carries none.
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        return null;
    }
}
