package unnamed;
// scratch placeholder for helpers' class
public class SdkConstants { public static class StoragePaths { public static void redirectStorageRoot(android.content.Context c) {} } }
