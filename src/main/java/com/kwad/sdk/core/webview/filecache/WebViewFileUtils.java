/*
 * Builds file paths under a private cache folder inside the app's files directory, and unpacks a
 * zip archive into a destination folder one entry at a time. Every path helper and createCacheFile
 * starts from getCacheRootDir, which creates the cache folder whenever it is missing. When
 * getFilesDir returns null, getFilesRootDir falls back to a path built around the package name.
 * Two URL helpers parse a string with Uri and return one query value or a trimmed last path
 * segment, logging and returning empty text when parsing throws.
 */
package com.kwad.sdk.core.webview.filecache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.kwad.sdk.core.log.KLog;
import com.kwad.sdk.crash.utils.IoUtils;
import unnamed.StringDecoder;

public final class WebViewFileUtils {
    public static String getCacheFilePath(Context context, String str) {
        String cacheRootDir = getCacheRootDir(context);
        if (TextUtils.isEmpty(cacheRootDir)) {
            return null;
        }
        return cacheRootDir + File.separator + str;
    }

    /**
     * Same path as getCacheFilePath, but a constant suffix is appended directly after the name
     * with no separator.
     */
    public static String getSuffixedCachePath(Context context, String str) {
        String cacheRootDir = getCacheRootDir(context);
        if (TextUtils.isEmpty(cacheRootDir)) {
            return null;
        }
        return cacheRootDir + File.separator + str + StringDecoder.decode("", "");
    }

    public static String getResourcePath(Context context, String str) {
        String cacheRootDir = getCacheRootDir(context);
        if (TextUtils.isEmpty(cacheRootDir)) {
            return null;
        }
        return cacheRootDir + File.separator + str;
    }

    /**
     * Produces root/str/<constant>, so str acts as a subfolder name; the subfolder itself is not
     * created here.
     */
    public static String getNestedCachePath(Context context, String str) {
        String cacheRootDir = getCacheRootDir(context);
        if (TextUtils.isEmpty(cacheRootDir)) {
            return null;
        }
        String str2 = File.separator;
        return cacheRootDir + str2 + str + str2 + StringDecoder.decode("", "");
    }

    /**
     * Uses the files directory if Android provides one, otherwise a path made of two constant
     * pieces around the package name.
     */
    private static File getFilesRootDir(Context context) {
        File filesDir = context.getFilesDir();
        if (filesDir != null) {
            return filesDir;
        }
        return new File(StringDecoder.decode("", "") + context.getPackageName() + StringDecoder.decode("", ""));
    }

    /**
     * Result is files root + separator + constant segment, so it always contains at least the
     * separator and is never empty. The mkdirs result is ignored, so the path is returned even if
     * creation failed.
     */
    private static String getCacheRootDir(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(getFilesRootDir(context));
        String str = File.separator;
        sb.append(str);
        sb.append(StringDecoder.decode("", ""));
        String sb2 = sb.toString();
        File file = new File(sb2);
        if (!file.exists()) {
            file.mkdirs();
        }
        return sb2;
    }

    /**
     * Returns one fixed-name file in the cache root, creating it empty only when it does not exist
     * yet, so repeated calls return the same file.
     */
    public static File createCacheFile(Context context) throws IOException {
        String cacheRootDir = getCacheRootDir(context);
        if (TextUtils.isEmpty(cacheRootDir)) {
            return null;
        }
        ensureDirExists(cacheRootDir);
        File file = new File(cacheRootDir, StringDecoder.decode("", ""));
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    public static void unzip(Context context, String str, String str2) throws IOException {
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(str));
        // Adding the trailing separator makes the prefix test below exact: for a destination /a/b,
        // an entry resolving to /a/bc fails, because /a/bc does not start with /a/b/.
        String destRootPath = new File(str2).getCanonicalPath();
        if (!destRootPath.endsWith(File.separator)) {
            destRootPath = destRootPath + File.separator;
        }
        while (true) {
            ZipEntry nextEntry = zipInputStream.getNextEntry();
            if (nextEntry == null) {
                break;
            }
            String name = nextEntry.getName();
            String cacheRootDir = getCacheRootDir(context);
            // Stop at entries that resolve outside the destination folder
            if (!new File(str2 + File.separator + name).getCanonicalPath().startsWith(destRootPath)) {
                break;
            } else if (nextEntry.isDirectory()) {
                if (!name.contains(StringDecoder.decode("", ""))) {
                    File file = new File(str2 + File.separator + name.substring(0, name.length() - 1));
                    file.mkdirs();
                }
            } else {
                File file2 = new File(str2 + File.separator + name);
                // Parent folders are created only for new files; an existing file is overwritten
                // from its start by the FileOutputStream.
                if (!file2.exists()) {
                    file2.getParentFile().mkdirs();
                    file2.createNewFile();
                }
                FileOutputStream fileOutputStream2 = new FileOutputStream(file2);
                // read returns -1 at the end of the current entry, not of the whole archive, so
                // the outer loop then moves to the next entry.
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = zipInputStream.read(bArr);
                    if (read != -1) {
                        fileOutputStream2.write(bArr, 0, read);
                        fileOutputStream2.flush();
                    } else {
                        break;
                    }
                }
                IoUtils.closeQuietly(fileOutputStream2);
            }
        }
        IoUtils.closeQuietly(zipInputStream);
    }

    /**
     * Returns the value of one fixed query key, or null if the URL lacks that key.
     */
    public static String getQueryParam(String str) {
        try {
            return Uri.parse(str).getQueryParameter(StringDecoder.decode("", ""));
        } catch (Throwable unused) {
            KLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + str);
            return "";
        }
    }

    /**
     * Keeps the text of the last path segment before the first marker; for example, a marker at
     * index 4 keeps characters 0 to 3. Returns empty text when there are no segments or no marker.
     */
    public static String getLastPathSegment(String str) {
        String str2 = "";
        try {
            List<String> pathSegments = Uri.parse(str).getPathSegments();
            String str3 = null;
            if (pathSegments != null && pathSegments.size() > 0) {
                str3 = pathSegments.get(pathSegments.size() - 1);
            }
            if (!TextUtils.isEmpty(str3) && str3.contains(StringDecoder.decode("", ""))) {
                str2 = str3.substring(0, str3.indexOf(StringDecoder.decode("", "")));
            }
        } catch (Throwable unused) {
            KLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + str);
        }
        return str2;
    }

    /**
     * Returns the mkdirs result when it has to create the folder, and true when the folder already
     * exists.
     */
    private static boolean ensureDirExists(String str) {
        File file = new File(str);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }
}
