/*
 * Keeps one JSON profile as text under a single key of the "ygsdk_statistics" MMKV store;
 * getProfile parses it back and saveProfile overwrites it whole.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地保存的用户画像属性（一个 JSON 对象）。
 */
public class ProfileStore {
    private static final String STORE = "ygsdk_statistics";
    private static final String KEY_PROFILE = "profile";

    /** 没存过或存坏了时为空对象。 */
    public JSONObject getProfile() {
        String text = MmkvProvider.getMmkv(STORE).decodeString(KEY_PROFILE, null);
        if (text != null) {
            try {
                return new JSONObject(text);
            } catch (JSONException ignored) {
                // A damaged profile starts over.
            }
        }
        // Each call returns a new object, so edits to it are lost unless they are passed to
        // saveProfile.
        return new JSONObject();
    }

    public void saveProfile(JSONObject profile) {
        // A null profile is stored as "{}", which reads back as an empty object.
        MmkvProvider.getMmkv(STORE).encode(KEY_PROFILE, profile != null ? profile.toString() : "{}");
    }
}
