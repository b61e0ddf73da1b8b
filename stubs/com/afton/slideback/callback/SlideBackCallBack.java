// A small stand-in for the SlideBack swipe-back library (com.afton.slideback), written for this
// project because no registry here serves it.
package com.afton.slideback.callback;

/**
 * Called when the user swipes back from the left edge.
 */
public interface SlideBackCallBack {

    void onSlideBack();
}
