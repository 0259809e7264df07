// Stand-in for the Kuaishou ad SDK's CoreReportInfo data model: the fields its JSON parsers read and write.
package com.kwad.components.core.report.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class CoreReportInfo extends ParseableModel {
    public long duration;
    public long endTime;
    public String reportId;
    public String sessionId;
    public long startTime;
}
