// Stand-in for the Kuaishou ad SDK's ReportInfo2 data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.model.ParseableModel;

public class ReportInfo2 extends ParseableModel {
    public String reportDesc;
}
