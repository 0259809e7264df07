// Stand-in for the Kuaishou ad SDK's RewardCommonModel, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.components.ad.reward;

import com.kwad.sdk.core.response.model.ParseableModel;

public class RewardCommonModel {
    public static class RewardTipInfo extends ParseableModel {
        public String buttonText;
        public String cancelText;
        public String confirmText;
        public String description;
        public String extraText;
        public String iconUrl;
        public int style;
        public String subTitle;
        public String tipText;
        public String title;
    }
}
