// A small stand-in for the AndroidAutoSize library (me.jessyan.autosize), written for this
// project because no registry here serves it.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import me.jessyan.autosize.utils.ScreenUtils;

/**
 * Adapts every activity's density so the screen is DESIGN_SIZE dp across.
 */
public final class AutoSize {
    /** Design width (or height) in dp used for the global conversion. */
    private static final float DESIGN_SIZE = 400f;

    /** The application last initialised; a new one (as in each Robolectric test) re-initialises. */
    private static Application initialized;

    private AutoSize() {
    }

    /** Same as checkAndInit for the context's application. */
    public static void initCompatMultiProcess(Context context) {
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            checkAndInit((Application) app);
        } else if (context instanceof Application) {
            checkAndInit((Application) context);
        }
    }

    /**
     * Sets the screen size in AutoSizeConfig from the display and registers lifecycle callbacks
     * that adapt each activity while it is created. Does nothing a second time for the same
     * application.
     */
    public static synchronized void checkAndInit(Application application) {
        if (application == null || application == initialized) {
            return;
        }
        initialized = application;
        int[] size = ScreenUtils.getScreenSize(application);
        AutoSizeConfig.getInstance().setScreenWidth(size[0]);
        AutoSizeConfig.getInstance().setScreenHeight(size[1]);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                onAdaptListener listener = AutoSizeConfig.getInstance().getOnAdaptListener();
                if (listener != null) {
                    listener.onAdaptBefore(activity, activity);
                }
                autoConvertDensityOfGlobal(activity);
                if (listener != null) {
                    listener.onAdaptAfter(activity, activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Converts the activity's and the application's resources to the 400dp design size. */
    public static void autoConvertDensityOfGlobal(Activity activity) {
        if (activity == null) {
            return;
        }
        boolean baseOnWidth = AutoSizeConfig.getInstance().isBaseOnWidth();
        AutoSizeCompat.autoConvertDensity(activity.getResources(), DESIGN_SIZE, baseOnWidth);
        Application application = activity.getApplication();
        if (application != null) {
            AutoSizeCompat.autoConvertDensity(application.getResources(), DESIGN_SIZE, baseOnWidth);
        }
    }
}
