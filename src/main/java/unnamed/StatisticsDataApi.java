package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.android.volley.Response;
import com.blankj.utilcode.util.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Statistics data collection core class.
 * After initialization, you can call track, profileSet, profileSetOnce, clearProfile and other methods to record data
 */
public class StatisticsDataApi {

    public static final String TAG = "StatisticsDataApi";

    /**
     * Device unique identification
     */
    public String deviceId = null;
    /**
     * Public properties, here is cached, can improve application efficiency
     */
    public Map<String, Object> superProperties;

    /**
     * User property, cached here to improve application efficiency
     */
    public final ProfileStore profileStore;

    /**
     * Date formatter
     */
    public SimpleDateFormat dateFormat;

    /**
     * Used to judge whether the SDK was newly installed today
     */
    public final DayRecord dayRecord;

    /**
     * Events queued until the SDK is ready to report them
     */
    public List<PendingEvent> pendingEvents;

    /**
     * Singleton mode
     */
    public static class SingletonHolder {

        /**
         * Built when the holder class is first loaded, that is, on the first getInstance() call.
         * The constructor reads the start-first flag at that moment.
         */
        public static final StatisticsDataApi INSTANCE = new StatisticsDataApi();

        public static StatisticsDataApi get() {
            return INSTANCE;
        }
    }

    public static StatisticsDataApi getInstance() {
        return SingletonHolder.get();
    }

    /**
     * Common properties and the device id are only built here when this is not the first start.
     * Otherwise they stay null until onAppReady(false) builds them.
     */
    public StatisticsDataApi() {
        if (!AccountManager.getInstance().isStartFirst()) {
            deviceId = DeviceIds.getDeviceId(DebugConfig.getApp());
            superProperties = buildCommonProperties();
        }
        profileStore = new ProfileStore();
        dayRecord = new DayRecord();
    }

    /**
     * Calculate and store all public properties in memory
     */
    public final Map<String, Object> buildCommonProperties() {
        // Reads the current deviceId, so deviceId must be assigned before this is called, or
        // $device_id is left out.
        Map<String, Object> commonProperties = new HashMap<>();
        // OS name
        commonProperties.put("$os", "Android");

        // SDK version
        try {
            // If the config lookup fails, all three SDK version keys are left out together.
            final EnvironmentConfig config = ServiceLocator.get(EnvironmentConfig.class);
            commonProperties.put("sdk_version_name", config.getSDKVersionName());
            commonProperties.put("sdk_version_code", config.getSDKVersionCode());
            commonProperties.put("sdk_version", config.getSDKVersionCode());
        } catch (Exception ignored) {

        }

        // OS version
        String osVersion = Build.VERSION.RELEASE;

        // Keeps $os_version present even when the platform reports null.
        if (osVersion == null) {
            osVersion = "UNKNOWN";
        }
        commonProperties.put("$os_version", osVersion);

        // Device manufacturer
        commonProperties.put("$manufacturer", StatisticsUtils.getManufacturer());

        // Device model
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            commonProperties.put("$model", "UNKNOWN");
        } else {
            commonProperties.put("$model", model.trim());
        }

        // If the package lookup fails, $app_version is left out entirely.
        try {
            PackageManager manager = DebugConfig.getApp().getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(DebugConfig.getApp().getPackageName(), 0);
            String appVersion = packageInfo.versionName;
            commonProperties.put("$app_version", appVersion);
        } catch (Exception e) {
            AdLog.logError(TAG, "Exception getting app version name");
            AdLog.logException(TAG, e);
        }

        DisplayMetrics displayMetrics = DebugConfig.getApp().getResources().getDisplayMetrics();
        int w = displayMetrics.widthPixels;
        int h = displayMetrics.heightPixels;
        // Take the real size of the screen
        // getRotation should be 0 for the vertical screen and 1 for the horizontal screen
        try {
            // The raw real size and the rotation are both handed to StatisticsUtils to get the
            // reported width and height. If a failure happens after w and h are reassigned, the
            // fallback below reports the real size instead of the display metrics.
            WindowManager windowManager = (WindowManager) DebugConfig.getApp().getSystemService(Context.WINDOW_SERVICE);
            int rotation = windowManager.getDefaultDisplay().getRotation();
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            w = point.x;
            h = point.y;
            int currentWidth = StatisticsUtils.getScreenWidth(rotation, w, h);
            int currentHeight = StatisticsUtils.getScreenHeight(rotation, w, h);
            commonProperties.put("$screen_width", currentWidth);
            commonProperties.put("$screen_height", currentHeight);
        } catch (Exception e) {
            commonProperties.put("$screen_width", w);
            commonProperties.put("$screen_height", h);
        }

        if (!TextUtils.isEmpty(this.deviceId)) {
            commonProperties.put("$device_id", this.deviceId);
        }

        // Read-only. Updates replace the whole map, as onAppReady does, instead of editing it.
        return Collections.unmodifiableMap(commonProperties);
    }

    /**
     * Get user attributes
     */
    public JSONObject getProfile() {
        synchronized (profileStore) {
            return profileStore.getProfile();
        }
    }

    /**
     * Remove a single property from the user properties
     * @param key Attribute name, such as level
     */
    public void removeProfileProperty(String key) {
        // The read, remove and save happen under the profileStore lock, so they cannot interleave
        // with the other profile updates.
        synchronized (profileStore) {
            JSONObject profile = profileStore.getProfile();
            profile.remove(key);
            profileStore.saveProfile(profile);
        }
    }

    /**
     * When this is not the first start, initializes the common properties and
     * pushes the events that were queued before initialization
     */
    public void onAppReady(boolean isStartFirstFlag) {
        // With the flag set, nothing happens and queued events stay queued. The device id is set
        // before the properties are built so that $device_id is included. Both are set before
        // flushing because TRACK dispatch copies superProperties.
        if (!isStartFirstFlag) {
            this.deviceId = DeviceIds.getDeviceId(DebugConfig.getApp());
            this.superProperties = buildCommonProperties();
            if (this.pendingEvents != null) {
                synchronized (this.pendingEvents) {
                    // Each event goes back through dispatch, which checks the start-first flag
                    // again. Events are only reported if that flag is already false by now.
                    List<PendingEvent> events = new ArrayList<>(this.pendingEvents);
                    this.pendingEvents.clear();
                    for (PendingEvent event : events) {
                        dispatchWithoutCallback(event.type, event.eventName, event.properties);
                    }
                }
            }
        }
    }

    /**
     * Add a user profile exclusively to this user, similar to adding a label to the user or user group
     *
     * @param properties properties
     */
    public void profileSet(final JSONObject properties) {
        dispatchWithoutCallback(EventType.PROFILE_SET_TYPE, null, properties);
    }

    /**
     * Set user profile properties that should only be set once
     *
     * @param callback event reported successfully
     * @param errorListener event reporting failed
     */
    public void profileSetOnce(final JSONObject properties,
                               Response.Listener<JSONObject> callback,
                               Response.ErrorListener errorListener) {
        // Only profile-set-once forwards result listeners. Every other entry point passes null.
        dispatch(EventType.PROFILE_SET_ONCE_TYPE, null, properties, callback, errorListener);
    }

    /**
     * Merge the given properties into the cached user profile
     *
     * @param properties properties to merge
     */
    public void mergeIntoProfile(final JSONObject properties) {
        // A null map leaves the cached profile untouched.
        if (properties == null) {
            return;
        }
        synchronized (profileStore) {
            JSONObject profile = profileStore.getProfile();
            // The given properties are merged into the stored profile, and the result is then
            // saved back.
            StatisticsUtils.mergeProperties(properties, profile);
            profileStore.saveProfile(profile);
        }
    }

    /**
     * Clear user profile
     */
    public void clearProfile() {
        synchronized (profileStore) {
            profileStore.saveProfile(new JSONObject());
        }
    }

    /**
     * Track event
     */
    public void track(String eventName, JSONObject properties) {
        dispatchWithoutCallback(EventType.TRACK_TYPE, eventName, properties);
    }

    /**
     * Track event without properties
     */
    public void trackWithoutProperties(String eventName) {
        dispatchWithoutCallback(EventType.TRACK_TYPE, eventName, new JSONObject());
    }

    public final void dispatchWithoutCallback(String type, String eventName, JSONObject properties) {
        dispatch(type, eventName, properties, null, null);
    }

    /**
     *  Reporting core
     */
    public final void dispatch(String type, String eventName, JSONObject properties, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        // While this is the first start, everything is queued. The callback and errorListener are
        // not stored with the event, so they never fire for queued events.
        if (AccountManager.getInstance().isStartFirst()) {
            enqueuePending(type, eventName, properties);
            return;
        }
        try {
            if (EventType.TRACK_TYPE.equals(type)) {
                // Properties are copied in this order: common properties, then the cached profile,
                // then the event's own properties. Network and first-day keys are added after
                // that.
                JSONObject _properties = new JSONObject(this.superProperties);
                synchronized (profileStore) {
                    StatisticsUtils.copyProperties(profileStore.getProfile(), _properties);
                }
                StatisticsUtils.copyProperties(properties, _properties);
                String networkType = DeviceIdProvider2.getNetworkType(DebugConfig.getApp());
                // $wifi is true only when the network type is exactly "WIFI".
                _properties.put("$wifi", networkType.equals("WIFI"));
                _properties.put("$network_type", networkType);
                _properties.put("$is_first_day", isFirstDay(System.currentTimeMillis()));
                // An event carrying $device_id is reported with the cached device id
                if (_properties.has("$device_id") && superProperties.containsKey("$device_id")) {
                    _properties.put("$device_id", superProperties.get("$device_id"));
                }
                if (DebugConfig.isDebug()) {
                    JSONObject logObject = new JSONObject();
                    logObject.put(eventName, _properties);
                    AdLog.logInfo("ygsdk_AD_STATIST", JsonUtils.formatJson(logObject.toString()));
                }
                StatisticsNetController.getInstance().trackEvent(eventName, _properties);
            } else {
                // Profile events carry only the caller's properties, with no common properties. A
                // type that matches neither branch is dropped.
                JSONObject _properties = new JSONObject();
                StatisticsUtils.copyProperties(properties, _properties);
                if (EventType.PROFILE_SET_TYPE.equals(type)) {
                    StatisticsNetController.getInstance().profileSet(_properties, callback, errorListener);
                } else if (EventType.PROFILE_SET_ONCE_TYPE.equals(type)) {
                    StatisticsNetController.getInstance().profileSetOnce(_properties, callback, errorListener);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The queue is created lazily on first use. Properties are held by reference, so later changes
     * to the caller's object show up when the queue is flushed.
     */
    public final void enqueuePending(String type, String eventName, JSONObject properties) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        synchronized (pendingEvents) {
            pendingEvents.add(new PendingEvent(type, eventName, properties));
        }
    }

    /**
     * Returns true when no install day is recorded, or when the timestamp falls on the recorded
     * day. Days are formatted as yyyy-MM-dd in the default locale and time zone. A timestamp from
     * any other day returns false.
     */
    public final boolean isFirstDay(long timestamp) {
        String dayRecordString = dayRecord.getRecordDate();
        if (TextUtils.isEmpty(dayRecordString)) {
            return true;
        }
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }

        String now = dateFormat.format(timestamp);
        return dayRecordString.equals(now);
    }

    /**
     * Type strings are compared with equals() in dispatch and stored as-is in PendingEvent.
     */
    public interface EventType {
        /**
         * Track event type
         */
        String TRACK_TYPE = "TRACK";
        /**
         * User attribute (set only once)
         */
        String PROFILE_SET_ONCE_TYPE = "PROFILE_SET_ONCE";
        /**
         * User attribute (set)
         */
        String PROFILE_SET_TYPE = "PROFILE_SET";
    }

    /**
     * Event waiting to be reported
     */
    public class PendingEvent {
        public String type;
        public String eventName;
        public JSONObject properties;

        public PendingEvent(String type, String eventName, JSONObject properties) {
            this.type = type;
            this.eventName = eventName;
            this.properties = properties;
        }
    }
}
