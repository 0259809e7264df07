// Stand-in for the Kuaishou ad SDK's DownloadParams data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.download;

import com.kwad.sdk.core.response.model.ParseableModel;

public class DownloadParams extends ParseableModel {
    public boolean downloadEnablePause;
    public int downloadPlace;
    public String filePath;
    public String mAppIcon;
    public String mAppName;
    public long mAppSize;
    public String mDownloadid;
    public String mFileMd5;
    public String mFileUrl;
    public String mPkgname;
    public String mShortDesc;
    public int mTaskId;
    public String mVersion;
    public String mVersionCode;
    public boolean requestInstallPermission;
}
