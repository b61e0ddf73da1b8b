/*
 * A button that gives press feedback. On touch down it shrinks to 92% and fades to 70% opacity
 * over 200 ms. On release or cancel it animates back over 250 ms. The animation runs only when the
 * button is clickable or long-clickable. Every event still goes to the base class, so click
 * handling and the return value stay unchanged.
 */
package wear.next.transfer.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

public class ScaleButton extends AppCompatButton {
    /**
     * Passing 0 as defStyleAttr means no theme button style is applied; only the attributes from
     * the layout count.
     */
    public ScaleButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isClickable() || isLongClickable()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(200);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(ScaleButton.this, "scaleX", 1.0f, 0.92f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(ScaleButton.this, "scaleY", 1.0f, 0.92f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(ScaleButton.this, "alpha", 1.0f, 0.7f);
                animatorSet.play(scaleX).with(scaleY).with(alpha);
                animatorSet.start();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(250);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(ScaleButton.this, "scaleX", 0.92f, 1.0f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(ScaleButton.this, "scaleY", 0.92f, 1.0f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(ScaleButton.this, "alpha", 0.7f, 1.0f);
                animatorSet.play(scaleX).with(scaleY).with(alpha);
                animatorSet.start();
            }
        }
        return super.onTouchEvent(event);
    }
}
