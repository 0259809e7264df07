/*
 * Builds small JSON payloads and hands each one to ErrorReporter under an event name from
 * StringDecoder. The nested interfaces hold action, status, event and key constants. Every key is
 * produced by StringDecoder, either per call or once at interface initialization.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportEvents {

  public static void sendStatus(int status) {
    JSONObject entry = new JSONObject();
    try {
      entry.put(StringDecoder.decode("", ""), status);
      // The user id is added only when it is non-empty; otherwise the payload carries the status
      // alone.
      if (!TextUtils.isEmpty(DebugConfig.getConfig().getUserId())) {
        entry.put(StringDecoder.decode("", ""), DebugConfig.getConfig().getUserId());
      }
    } catch (JSONException e) {
      // A failed put is only logged. The payload, possibly partial, is still reported below.
      e.printStackTrace();
    }
    ErrorReporter.report(StringDecoder.decode("", ""), entry);
  }

  public static void sendIntPair(int first, int second) {
    JSONObject entry = new JSONObject();
    try {
      // Stores the second argument before the first, each under its own decoded key.
      entry.put(StringDecoder.decode("", ""), second);
      entry.put(StringDecoder.decode("", ""), first);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    ErrorReporter.report(StringDecoder.decode("", ""), entry);
  }

  public static void sendCounters(int first, int second) {
    JSONObject entry = new JSONObject();
    try {
      // Same shape as sendIntPair: two integers under decoded keys, then one report.
      entry.put(StringDecoder.decode("", ""), second);
      entry.put(StringDecoder.decode("", ""), first);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    ErrorReporter.report(StringDecoder.decode("", ""), entry);
  }

  public interface ActionTypes {
    int ACTION_SHOW = 1;
    int ACTION_CLICK = 2;
  }

  public interface StatusTypes {
    int STATUS_START = 1;
    int STATUS_PENDING = 2;
    int STATUS_SUCCESS = 3;
    int STATUS_FAILED = 4;
  }

  public interface EventTypes {
    int EVENT_INIT = 1;
    int EVENT_REQUEST = 2;
    int EVENT_DONE = 3;
    int EVENT_ERROR = 4;
    int EVENT_LOAD = 5;
    int EVENT_DESTROY = 6;
  }

  public interface ExtraKeys {
    /**
     * Decoded once when the interface is initialized, as are the ReportKeys constants.
     */
    String KEY_EXTRA_ID = StringDecoder.decode("", "");
    String KEY_EXTRA_NAME = StringDecoder.decode("", "");
  }

  public interface ReportKeys {
    String KEY_ID = StringDecoder.decode("", "");
    String KEY_DATA = StringDecoder.decode("", "");
    String KEY_TYPE = StringDecoder.decode("", "");
    String KEY_TIME = StringDecoder.decode("", "");
  }
}
