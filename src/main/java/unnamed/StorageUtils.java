/*
 * Reads and appends small UTF-8 text files under the app's internal files directory, and picks a
 * cache subdirectory. Failures come back as return values, not exceptions: readFile returns an
 * empty string and appendToFile returns false.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 应用私有目录里的小文件：整读、追加，以及缓存子目录。
 */
public class StorageUtils {
    private StorageUtils() {
    }

    /** 文件不存在或读不了时为空串。 */
    public static String readFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from file.length() when the file is opened. The loop stops at
            // end of stream, so a file that shrank yields only what was read, and text added
            // afterwards is not read.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean appendToFile(Context context, String name, String text, String suffix) {
        File file = new File(context.getFilesDir(), name);
        try (OutputStream out = new FileOutputStream(file, true)) {
            // The file is opened in append mode, so the text and the optional suffix go after any
            // existing content. The file is created if it is missing.
            out.write((text + (suffix != null ? suffix : "")).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** 外部缓存目录可用时用它，否则用内部缓存目录；子目录不存在时建好。 */
    public static File getDiskCacheDir(Context context, String subDir) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, subDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
