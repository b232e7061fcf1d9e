/*
 * Keeps a process-wide list of activities in push order, reached through one shared instance. The
 * finish methods drop an activity from the list and then call finish on it.
 */
package com.torvenex.developtools.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private List<Activity> activities = new ArrayList<Activity>();
    private static ActivityStack instance = new ActivityStack();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    public void finishActivityByClass(Class<?> cls) {
        if (activities != null) {
            for (Activity activity : activities) {
                // Only the first activity whose exact class equals cls is finished, and the break
                // ends the loop right after the list is changed.
                if (activity.getClass().equals(cls)) {
                    activities.remove(activity);
                    finishActivity(activity);
                    break;
                }
            }
        }
    }

}
