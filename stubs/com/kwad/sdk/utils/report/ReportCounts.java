// Stand-in for the Kuaishou ad SDK's ReportCounts data model: the fields its JSON parsers read and write.
package com.kwad.sdk.utils.report;

import com.kwad.sdk.core.response.model.ParseableModel;

public class ReportCounts extends ParseableModel {
    public int firstCount;
    public int secondCount;
    public int thirdCount;
}
