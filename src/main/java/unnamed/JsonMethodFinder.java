/*
 * Scans a class's own declared methods for a parameterless method returning JSONObject, invokes it
 * on a given object, and returns the first result that carries one of TIMESTAMP_KEYS. accept
 * answers false for the classes isTargetClass matches, which are names starting with one of
 * BLOCKED_PACKAGE_PREFIXES and containing none of EXCLUDED_NAME_PARTS, and true for all others.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class JsonMethodFinder implements JsonScanner<JSONObject> {
   public static final String[] TIMESTAMP_KEYS = {"s_sig_ts", "ad_rec_stamp"};
   public static final Class<?> JSON_OBJECT_CLASS = JSONObject.class;
   // 需要扫描的类的包名前缀
   public static final String[] BLOCKED_PACKAGE_PREFIXES = {"com.bytedance", "com.byted", "com.bykv"};
   // 类名中包含这些字段时不扫描
   public static final String[] EXCLUDED_NAME_PARTS = {"Application", "ClassLoader", "Plugin"};

   @Override
   public boolean accept(Class<?> clazz) {
      return !isTargetClass(clazz);
   }

   @Override
   public JSONObject find(Object obj, Class<?> clazz) throws Exception {
      JSONObject result = findJsonInMethods(clazz.getDeclaredMethods(), obj);
      if (result != null) {
         log("类：" + clazz.getCanonicalName() + " 找到匹配的方法");
         return result;
      }
      return null;
   }

   public final JSONObject findJsonInMethods(Method[] methods, Object obj) throws Exception {
      if (methods == null || methods.length <= 0) {
         return null;
      }

      // getDeclaredMethods has no defined order and omits inherited methods, so when several
      // methods qualify, which one is returned is not fixed; an exception from invoke propagates
      // to the caller.
      for (Method method : methods) {
         if (method.getReturnType().equals(JSON_OBJECT_CLASS)) {
            Class<?>[] parameterTypes = method.getParameterTypes();
            if (parameterTypes != null && parameterTypes.length != 0) {
               continue;
            }

            method.setAccessible(true);
            log("方法：" + method.getName());
            JSONObject jsonObject = (JSONObject) method.invoke(obj);
            if (hasTimestampKey(jsonObject)) {
               return jsonObject;
            }
         }
      }

      return null;
   }
   public final boolean hasTimestampKey(JSONObject json) {
      boolean hasTimestampKey = false;
      if (json != null) {
         for (String key : TIMESTAMP_KEYS) {
            // opt returns null only for an absent key, so a key mapped to JSONObject.NULL still
            // counts.
            hasTimestampKey = hasTimestampKey | (json.opt(key) != null);
            if (hasTimestampKey) {
               break;
            }
         }
      }

      return hasTimestampKey;
   }

   public final boolean isTargetClass(Class<?> clazz) {
      String className = clazz.getCanonicalName();
      // Anonymous and local classes have no canonical name and are never targets.
      if (TextUtils.isEmpty(className)) {
         return false;
      }

      // Exclusions are checked before prefixes, so a class with a listed prefix whose name
      // contains Plugin is not a target.
      for (String excluded : EXCLUDED_NAME_PARTS) {
         if (className.contains(excluded)) {
            return false;
         }
      }

      for (String prefix : BLOCKED_PACKAGE_PREFIXES) {
         if (className.startsWith(prefix)) {
            return true;
         }
      }
      return false;
   }

   public final void log(String message) {
      AdLog.log(message);
   }
}
