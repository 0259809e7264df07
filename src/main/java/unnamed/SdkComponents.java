package unnamed;

import android.app.Application;

/**
 * 登记 SDK 自带的广告源：名字、初始化类和加载器工厂（穿山甲和百度的加载器由 PrimaryLoaderFactory 建）。
 */
public class SdkComponents {
    private SdkComponents() {
    }

    public static void init(Application application) {
        SourceManager.registerConfig(new AdSourceInfo("CSJ", CsjMediationAdapter.class, null));
        SourceManager.registerConfig(new AdSourceInfo("GDT", GdtSdkAdapter.class, GdtLoaderFactory.class));
        SourceManager.registerConfig(new AdSourceInfo("KuaiShou", KuaishouMediationAdapter.class, KuaiShouLoaderFactory.class));
    }
}
