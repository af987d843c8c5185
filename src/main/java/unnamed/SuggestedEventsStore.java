/*
 * Keeps a map from a class key to its last recorded event, persisted as one encoded JSON string in
 * SharedPreferences. recordEvent loads the stored map on first use, updates it and writes the
 * whole map back; getSuggestedEvent reads only the in-memory map, so it sees stored entries after
 * loadHistory has run. Each entry point first checks the guard and hands any Throwable to it,
 * returning null where a value is expected.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SuggestedEventsStore {
   public static final SuggestedEventsStore INSTANCE = new SuggestedEventsStore();
   public static final Map historyMap = (Map)(new LinkedHashMap());
   public static SharedPreferences prefs;
   /**
    * Set only after a successful load, so a failed load is retried on the next call.
    */
   public static final AtomicBoolean initialized = new AtomicBoolean(false);

   public static final void recordEvent(String clazz, String event) {
      if (!FacebookSdkGuard.isDisabled(SuggestedEventsStore.class)) {
         try {
            if (!initialized.get()) {
               INSTANCE.loadHistory();
            }

            // Put replaces any earlier event for the same key. The map changes before persistence,
            // so if prefs is missing the entry stays in memory only.
            historyMap.put(clazz, event);
            SharedPreferences preferences = prefs;
            if (preferences == null) {
               throw new NullPointerException();
            }
            SharedPreferences.Editor editor = preferences.edit();
            // apply writes asynchronously; the full map is serialized each time.
            editor.putString("SUGGESTED_EVENTS_HISTORY", UriUtils2.encode(MapJson.toJson(historyMap))).apply();
         } catch (Throwable throwable) {
            FacebookSdkGuard.handleThrowable(throwable, SuggestedEventsStore.class);
         }

      }
   }

   public static final String getViewHierarchy(View view, String text) {
      if (FacebookSdkGuard.isDisabled(SuggestedEventsStore.class)) {
         return null;
      } else {
         try {
            JSONObject viewJson = new JSONObject();

            try {
               viewJson.put("text", text);
               JSONArray classNameList = new JSONArray();
               // Walks up from the view, e.g. a TextView in a LinearLayout in a FrameLayout gives
               // [TextView, LinearLayout, FrameLayout]; it stops when getParent returns null.
               for (; view != null; view = ViewUtils2.getParent(view)) {
                  classNameList.put(view.getClass().getSimpleName());
               }
               viewJson.put("classname", classNameList);
            } catch (JSONException ignored) {
               // whatever was collected before the failure is still hashed
            }

            return UriUtils2.hash(viewJson.toString());
         } catch (Throwable throwable) {
            FacebookSdkGuard.handleThrowable(throwable, SuggestedEventsStore.class);
            return null;
         }
      }
   }

   public static final String getSuggestedEvent(String clazz) {
      if (FacebookSdkGuard.isDisabled(SuggestedEventsStore.class)) {
         return null;
      } else {
         try {
            return historyMap.containsKey(clazz) ? (String)historyMap.get(clazz) : null;
         } catch (Throwable throwable) {
            FacebookSdkGuard.handleThrowable(throwable, SuggestedEventsStore.class);
            return null;
         }
      }
   }

   public final void loadHistory() {
      String fallback = "";
      if (!FacebookSdkGuard.isDisabled(this)) {
         try {
            if (!initialized.get()) {
               prefs = ApiVersion.getApplicationContext().getSharedPreferences("com.facebook.internal.SUGGESTED_EVENTS_HISTORY", 0);
               SharedPreferences preferences = prefs;
               if (preferences == null) {
                  throw new NullPointerException();
               }
               String stored = preferences.getString("SUGGESTED_EVENTS_HISTORY", "");
               // A missing value reads as empty text before decoding.
               historyMap.putAll(UriUtils2.decode(stored != null ? stored : fallback));
               initialized.set(true);
            }

         } catch (Throwable throwable) {
            FacebookSdkGuard.handleThrowable(throwable, this);
         }
      }
   }
}
