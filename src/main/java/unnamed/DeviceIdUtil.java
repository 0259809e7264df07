/*
 * Resolves a device id for a key from three sources: a cached value backed by a file of key#_#id
 * lines, a content provider row, and the clipboard, where the last two use appId###id text.
 * getOrCreateId reads the file through StorageUtils. If no line matches, it asks DeviceIdProvider2
 * for an id and appends a new line. The result is held in a process-wide volatile field, filled
 * once under double-checked locking on the class.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceIdUtil {
  public static final String ANDROID_ID_FILE = "android_id.txt";
  public static final String SEPARATOR = "#_#";

  /**
   * Once set, this value is returned by every later getOrCreateId call, whatever key is passed.
   */
  public static volatile String cachedDeviceId;

  public static String getOrCreateId(Context context, String key) {
    if (cachedDeviceId == null) {
      synchronized (DeviceIdUtil.class) {
        if (cachedDeviceId == null) {
          String target = key + SEPARATOR;
          String content = StorageUtils.readFile(context, ANDROID_ID_FILE);
          // The match is non-greedy and ends at the first newline. For content app1#_#abc followed
          // by a newline and key app1, the match splits to [app1, abc] and yields abc. A last line
          // with no trailing newline never matches.
          Pattern pattern = Pattern.compile("(" + Pattern.quote(target) + ")(.*?)(\\n)");
          Matcher matcher = pattern.matcher(content);
          if (matcher.find()) {
            String group = matcher.group();
            if (!TextUtils.isEmpty(group)) {
              String[] strings = group.replace("\n", "").split(SEPARATOR);
              if (strings.length >= 2) {
                cachedDeviceId = strings[1];
              }
            }
          }

          if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = DeviceIdProvider2.getDeviceId(context);
            if (!TextUtils.isEmpty(cachedDeviceId)) {
              // The line is written with a trailing newline so the pattern above can find it on
              // the next lookup.
              StorageUtils.appendToFile(context, ANDROID_ID_FILE, key + SEPARATOR + cachedDeviceId
                  , "\n");
            }
          }
        }
      }
    }

    return cachedDeviceId;
  }

  public static String readIdFromProvider(Context context, String appId) {
    ContentResolver contentResolver = context.getContentResolver();
    Uri uri = Uri.withAppendedPath(Uri.parse("content://tool.joint"), "");

    Cursor cursor = null;
    String id = "";
    try {

      cursor = contentResolver.query(uri, null, null, null, null);
      if (cursor != null && cursor.moveToFirst()) {
        // 数据格式为 "appId###id"
        String data = cursor.getString(cursor.getColumnIndexOrThrow("data"));
        // Exactly two parts are required. app1###xyz gives xyz, while app1### splits to a single
        // part and leaves the id empty. Any exception while querying also leaves the id as an
        // empty string.
        String[] ids = data.split("###");
        if (ids != null && ids.length == 2) {
          if (!TextUtils.isEmpty(ids[0]) && ids[0].equals(appId)) id = ids[1];
        }

      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return id;
  }

  public static String readIdFromClipboard(Context context, String appId) {
    ClipboardManager clipboard =
        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

    if (clipboard != null && clipboard.hasPrimaryClip()) {
      ClipData primaryClip = clipboard.getPrimaryClip();
      if (primaryClip != null && primaryClip.getItemCount() > 0) {
        // 获取第一项数据
        CharSequence text = primaryClip.getItemAt(0).getText();
        if (text != null) {
          // This uses the same appId###id rule as the content provider, applied only to the first
          // clip item's text.
          String[] ids = text.toString().split("###");
          if (ids != null && ids.length == 2) {
            if (!TextUtils.isEmpty(ids[0]) && ids[0].equals(appId)) {
              return ids[1];
            }
          }
        }
      }
    }
    return "";
  }
}
