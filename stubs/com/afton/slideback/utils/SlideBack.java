// A small stand-in for the SlideBack swipe-back library (com.afton.slideback), written for this
// project because no registry here serves it.
package com.afton.slideback.utils;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.afton.slideback.callback.SlideBackCallBack;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Watches the activity window's touches for a swipe back. A gesture counts when it goes down
 * within EDGE_DP of the window's left edge and comes up at least a third of the window width to
 * the right of where it started; onSlideBack() is then called once, on ACTION_UP. Touches are
 * only observed: the window's own Window.Callback is wrapped in a proxy that forwards every call
 * unchanged, so views still get every event.
 */
public final class SlideBack {
    private static final float EDGE_DP = 20f;

    private SlideBack() {
    }

    /** Watches the activity's window; does nothing when enabled is false. */
    public static void register(Activity activity, boolean enabled, SlideBackCallBack callBack) {
        if (!enabled || activity == null || callBack == null) {
            return;
        }
        Window window = activity.getWindow();
        Window.Callback original = window.getCallback();
        if (original == null) {
            return;
        }
        Watcher watcher = new Watcher(activity, window, original, callBack);
        window.setCallback((Window.Callback) Proxy.newProxyInstance(
                Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class}, watcher));
    }

    private static final class Watcher implements InvocationHandler {
        private final Activity activity;
        private final Window window;
        private final Window.Callback original;
        private final SlideBackCallBack callBack;
        private boolean tracking;
        private float startX;

        Watcher(Activity activity, Window window, Window.Callback original, SlideBackCallBack callBack) {
            this.activity = activity;
            this.window = window;
            this.original = original;
            this.callBack = callBack;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object result;
            try {
                result = method.invoke(original, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (method.getName().equals("dispatchTouchEvent")
                    && args != null && args.length == 1 && args[0] instanceof MotionEvent) {
                onTouch((MotionEvent) args[0]);
            }
            return result;
        }

        private void onTouch(MotionEvent event) {
            float density = activity.getResources().getDisplayMetrics().density;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getX();
                    tracking = startX <= EDGE_DP * density;
                    break;
                case MotionEvent.ACTION_UP:
                    boolean swiped = tracking && event.getX() - startX >= windowWidth() / 3f;
                    tracking = false;
                    if (swiped) {
                        callBack.onSlideBack();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    break;
                default:
                    break;
            }
        }

        private int windowWidth() {
            View decor = window.peekDecorView();
            if (decor != null && decor.getWidth() > 0) {
                return decor.getWidth();
            }
            return activity.getResources().getDisplayMetrics().widthPixels;
        }
    }
}
