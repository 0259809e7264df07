// Stand-in for the Kuaishou ad SDK's MonitorInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.crash.online.monitor.model;

import com.kwad.sdk.core.response.model.ParseableModel;

import java.util.List;

public class MonitorInfo extends ParseableModel {
    public double doubleValue;
    public int extraIntValue;
    public int firstIntValue;
    public List<String> firstStrings;
    public List<String> fourthStrings;
    public List<MonitorInfo2> monitorItems;
    public int secondIntValue;
    public List<String> secondStrings;
    public List<String> thirdStrings;
}
