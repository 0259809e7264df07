// Stand-in for the Kuaishou ad SDK's SceneInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.packages.model;

import com.kwad.sdk.core.response.model.ParseableModel;

import java.util.List;

public class SceneInfo extends ParseableModel {
    public List<PackageInfo> packageList;
    public String sceneId;
}
