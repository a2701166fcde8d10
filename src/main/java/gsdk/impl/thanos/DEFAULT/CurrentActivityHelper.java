/*
 * Finds the app's foreground activity by reflecting on the framework's hidden ActivityThread. It
 * reads the private map of activity records and returns the activity of the first record whose
 * paused flag is false, or null.
 */
package gsdk.impl.thanos.DEFAULT;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Map;

public class CurrentActivityHelper {
  public static Activity getCurrentActivity() {

    try {
      Class activityThreadClass = Class.forName("android.app.ActivityThread");
      Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
      Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
      activitiesField.setAccessible(true);

      Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);
      Collection<Object> collection = activities.values();
      // Iteration follows the map's own order, so when several records are unpaused, the one
      // returned depends on that order; if none is unpaused the loop ends and null is returned.
      for (Object activityRecord : collection) {
        Class activityRecordClass = activityRecord.getClass();
        Field pausedField = activityRecordClass.getDeclaredField("paused");
        pausedField.setAccessible(true);
        if (!pausedField.getBoolean(activityRecord)) {
          Field activityField = activityRecordClass.getDeclaredField("activity");
          activityField.setAccessible(true);
          return (Activity) activityField.get(activityRecord);
        }
      }
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    }
    // Reached when no record is unpaused or one of the caught reflection exceptions occurred;
    // other runtime exceptions, such as a failed cast, propagate to the caller.
    return null;
  }
}
