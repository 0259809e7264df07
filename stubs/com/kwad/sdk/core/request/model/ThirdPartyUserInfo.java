// Stand-in for the Kuaishou ad SDK's ThirdPartyUserInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class ThirdPartyUserInfo extends ParseableModel {
    public int thirdAge;
    public int thirdGender;
    public String thirdInterest;
    public String thirdNickname;
    public String thirdUserId;
}
