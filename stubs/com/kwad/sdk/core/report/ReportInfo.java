// Stand-in for the Kuaishou ad SDK's ReportInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.model.ParseableModel;

public class ReportInfo extends ParseableModel {
    public long creativeId;
    public int level;
    public long llsid;
    public int score;
    public String source;
}
