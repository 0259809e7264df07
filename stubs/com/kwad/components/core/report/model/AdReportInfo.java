// Stand-in for the Kuaishou ad SDK's AdReportInfo data model: the fields its JSON parsers read and write.
package com.kwad.components.core.report.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class AdReportInfo extends ParseableModel {
    public long duration;
    public long endTime;
    public String extra;
    public String reportId;
    public long startTime;
}
