/*
 * Shows a full-screen splash image that fades in and out over a black background, then hands
 * control to onSplashStop(). onCreate removes the title bar and status bar, then runs
 * startSplash(). If the drawable is missing or any step throws, onSplashStop() is called at once
 * instead. Otherwise the animation listener calls it when the fade ends. onSplashStop() is empty
 * in this class, so what follows the splash depends on an override.
 */
package w1;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SdkSplashActivity extends Activity
{
    public SdkSplashActivity() {
    }

    private void startSplash() {
        String splashName = "game_splash_1";
        // getIdentifier returns 0 when no drawable with this name exists in the app package, which
        // is the skip case handled below.
        int splashId = getResources().getIdentifier(splashName, "drawable", getPackageName());
        if(splashId == 0) {
            this.onSplashStop();
        } else {
            RelativeLayout layout = new RelativeLayout(this);
            layout.setBackgroundColor(Color.BLACK);
            // The layout stays invisible until the animation has been started, so the image is
            // never seen at full opacity before the fade-in.
            layout.setVisibility(View.INVISIBLE);
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams imageParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.addView(image, imageParams);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            this.setContentView(layout, contentParams);
            image.setImageResource(splashId);
            AlphaAnimation animationIn = new AlphaAnimation(0.0F, 1.0F);
            animationIn.setInterpolator(new DecelerateInterpolator());
            animationIn.setDuration(500L);
            AlphaAnimation animationOut = new AlphaAnimation(1.0F, 0.0F);
            animationOut.setInterpolator(new AccelerateInterpolator());
            animationOut.setStartOffset(1500L);
            animationOut.setDuration(500L);
            // Passing false lets each child keep its own interpolator. The timeline is a fade-in
            // over 0 to 500 ms, a hold, then a fade-out over 1500 to 2000 ms, so onAnimationEnd
            // fires about 2000 ms after the start.
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(animationIn);
            animationSet.addAnimation(animationOut);
            // fillAfter keeps the image at zero alpha after the fade-out, so it does not snap back
            // to full opacity while onSplashStop() runs.
            animationSet.setFillAfter(true);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    SdkSplashActivity.this.onSplashStop();
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                }
            });
            image.startAnimation(animationSet);
            layout.setVisibility(View.VISIBLE);
        }

    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A failure anywhere in startSplash, even before the listener is attached, still ends in
        // onSplashStop().
        try {
            this.startSplash();
        } catch (Exception e) {
            this.onSplashStop();
        }

    }
    /**
     * Called when the splash ends or is skipped; it does nothing here.
     */
    public void onSplashStop()
    {

    }
}
