// Stand-in for the Kuaishou ad SDK's AnrReason data model: the fields its JSON parsers read and write.
package com.kwad.sdk.crash.model.message;

import com.kwad.sdk.core.response.model.ParseableModel;

public class AnrReason extends ParseableModel {
    public String mLongMsg;
    public String mShortMsg;
    public String mTag;
}
