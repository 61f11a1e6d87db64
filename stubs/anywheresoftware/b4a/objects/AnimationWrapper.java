// Stand-in for the B4A runtime (not served by any registry): a view animation that raises
// eventName_AnimationEnd when it ends.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import anywheresoftware.b4a.BA;

public class AnimationWrapper {
	private Animation anim;

	private void init(final BA ba, final String eventName, Animation a) {
		anim = a;
		a.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				ba.raiseEvent(AnimationWrapper.this, eventName + "_animationend");
			}
		});
	}
	public void InitializeTranslate(BA ba, String eventName, float fromDX, float fromDY, float toDX, float toDY) {
		init(ba, eventName, new TranslateAnimation(fromDX, toDX, fromDY, toDY));
	}
	/** Scales about the view's centre. */
	public void InitializeScaleCenter(BA ba, String eventName, float fromX, float fromY, float toX, float toY, View v) {
		init(ba, eventName, new ScaleAnimation(fromX, toX, fromY, toY, v.getLayoutParams().width / 2f, v.getLayoutParams().height / 2f));
	}
	public void setDuration(long duration) {
		anim.setDuration(duration);
	}
	public void setRepeatCount(int count) {
		anim.setRepeatCount(count);
	}
	public void Start(View v) {
		v.startAnimation(anim);
	}
}
