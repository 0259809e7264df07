// Stand-in for the Kuaishou ad SDK's CommercialStrings data model: the fields its JSON parsers read and write.
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class CommercialStrings extends ParseableModel {
    public String firstText;
    public String fourthText;
    public String secondText;
    public String thirdText;
}
