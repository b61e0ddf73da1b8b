// A small stand-in for the AndroidAutoSize library (me.jessyan.autosize), written for this
// project because no registry here serves it.
package me.jessyan.autosize;

import android.app.Activity;

/**
 * Told before and after AutoSize adapts the density of an activity.
 */
public interface onAdaptListener {

    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
