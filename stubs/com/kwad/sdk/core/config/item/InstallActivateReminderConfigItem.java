// Stand-in for the Kuaishou ad SDK's installActivateReminder setting, kept under the SDK's own key; the model of its value is nested in it.
package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.response.model.ParseableModel;

public class InstallActivateReminderConfigItem {
    public static class InstallActivateReminderConfig extends ParseableModel {
        public int noticeAppearTime;
        public int noticeContinueTime;
        public int noticeTotalCount;
        public int perAppNoticeCount;
    }
}
