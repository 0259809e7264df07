/*
 * Stateless static helpers for views and related Android objects: a readable name for gravity
 * flags, checks on drawables, lists and activities, casting with defaults, animation durations,
 * finding an Activity behind a Context, clamping, resource strings and small view edits.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import java.util.List;

public class ViewUtils {

	public static String gravityToString(int gravity) {
		StringBuilder sb = new StringBuilder();

		// Composite flags are tested first so their component bits are not named again, e.g.
		// FILL_VERTICAL suppresses TOP and BOTTOM; START and END likewise win over LEFT and RIGHT,
		// whose bits they include.
		if ((gravity & Gravity.FILL) == Gravity.FILL) {
			sb.append("FILL").append(" | ");
		}
		else {
			if ((gravity & Gravity.FILL_VERTICAL) == Gravity.FILL_VERTICAL) {
				sb.append("FILL_VERTICAL").append(" | ");
			}
			else {
				if ((gravity & Gravity.TOP) == Gravity.TOP)
					sb.append("TOP").append(" | ");
				if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM)
					sb.append("BOTTOM").append(" | ");
			}

			if ((gravity & Gravity.FILL_HORIZONTAL) == Gravity.FILL_HORIZONTAL) {
				sb.append("FILL_HORIZONTAL").append(" | ");
			}
			else {
				if ((gravity & Gravity.START) == Gravity.START) {
					sb.append("START").append(" | ");
				}
				else if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
					sb.append("LEFT").append(" | ");
				}

				if ((gravity & Gravity.END) == Gravity.END) {
					sb.append("END").append(" | ");
				}
				else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
					sb.append("RIGHT").append(" | ");
				}
			}
		}

		// Every name is followed by " | ", e.g. Gravity.TOP | Gravity.START yields TOP | START
		// once the trailing separator is cut.
		if ((gravity & Gravity.CENTER) == Gravity.CENTER) {
			sb.append("CENTER").append(" | ");
		}
		else {
			if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL)
				sb.append("CENTER_VERTICAL").append(" | ");

			if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL)
				sb.append("CENTER_HORIZONTAL").append(" | ");
		}

		// NO GRAVITY keeps the builder non-empty, so removing the last three characters below
		// never uses a negative index.
		if (sb.length() == 0)
			sb.append("NO GRAVITY").append(" | ");

		if ((gravity & Gravity.DISPLAY_CLIP_VERTICAL) == Gravity.DISPLAY_CLIP_VERTICAL)
			sb.append("DISPLAY_CLIP_VERTICAL").append(" | ");
		if ((gravity & Gravity.DISPLAY_CLIP_HORIZONTAL) == Gravity.DISPLAY_CLIP_HORIZONTAL)
			sb.append("DISPLAY_CLIP_HORIZONTAL").append(" | ");

		sb.delete(sb.length() - 3, sb.length());
		return sb.toString();
	}

	public static boolean isEmptyDrawable(Drawable drawable) {
		// Besides null, only a ColorDrawable whose color is 0, which is fully transparent, counts
		// as empty; a partly transparent color does not.
		return drawable == null || (drawable instanceof ColorDrawable && ((ColorDrawable) drawable).getColor() == 0);
	}

	/**
	 * Cast an object to another one, or return the first default value.
	 *
	 * @param o Object
	 * @param clazz Class
	 * @param defObjs Default values in case of the first one can't be cast
	 * @return The object after casting, or default value
	 */
	public static <I, O> O castOrDefault(final I o, Class<O> clazz, O... defObjs) {
		try {
			// A null object, a non-matching type or a failed cast all fall through to the first
			// default, or to null when no default is given.
			if (o != null && clazz.isAssignableFrom(o.getClass())) {
				return clazz.cast(o);
			}
		}
		catch (ClassCastException ignore) {
		}

		return defObjs != null && defObjs.length > 0 ? defObjs[0] : null;
	}

	public static <T> T requireNonNullValue(T value) {
		if (value == null)
			throw new NullPointerException();
		return value;
	}

	public static long getAnimatorDuration(Animator animator, long defDuration) {
		if (animator == null) {
			return defDuration;
		}

		long duration;
		if (animator instanceof AnimatorSet) {
			// An AnimatorSet without its own duration reports a negative value, and the longest
			// child duration is then used, e.g. children of 200 and 300 ms give 300; start delays
			// are not counted.
			duration = animator.getDuration();
			if (duration < 0) {
				for (Animator anim : ((AnimatorSet) animator).getChildAnimations()) {
					duration = Math.max(duration, anim.getDuration());
				}
			}
		}
		else {
			duration = animator.getDuration();
		}

		// A negative result, including the case where every child is negative, falls back to
		// defDuration.
		return duration >= 0 ? duration : defDuration;
	}

	public static long getAnimationDuration(Animation animation, long defDuration) {
		if (animation == null) {
			return defDuration;
		}

		long duration = animation.getDuration();
		return duration >= 0 ? duration : defDuration;
	}

	public static boolean isEmptyList(List<?> list) {
		return list == null || list.size() <= 0;
	}

	public static Activity findActivityOrCurrent(Context context) {
		return findActivity(context, true);
	}

	public static Activity findActivity(Context context, boolean current) {
		if (context instanceof Activity) {
			return (Activity) context;
		}
		int stop = 0;
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			// The walk is capped at 21 getBaseContext steps, so a wrapper chain that never ends
			// cannot loop forever; a null base context also ends it.
			if (stop > 20) {
				break;
			}
			stop++;
			context = ((ContextWrapper) context).getBaseContext();
		}
		// With current set, an unwrappable context falls back to the top activity from
		// ActivityUtils.
		return current ? ActivityUtils.getTopActivity() : null;
	}

	public static double clampDouble(double des, double min, double max) {
		// Assumes min <= max; otherwise min wins, e.g. clampInt(5, 10, 0) returns 10. The same
		// holds for all four clamps.
		return Math.max(min, Math.min(des, max));
	}

	public static float clampFloat(float des, float min, float max) {
		return Math.max(min, Math.min(des, max));
	}

	public static int clampInt(int des, int min, int max) {
		return Math.max(min, Math.min(des, max));
	}

	public static long clampLong(long des, long min, long max) {
		return Math.max(min, Math.min(des, max));
	}

	public static String getStringSafe(@StringRes int resId, Object... formatArgs) {
		// There are two sentinels: resource id 0 gives null, while a lookup or formatting failure
		// gives an empty string.
		if (resId == 0) {
			return null;
		}
		try {
			return Utils.getApp().getResources().getString(resId, formatArgs);
		}
		catch (Exception e) {
			return "";
		}
	}

	public static View detachFromParent(View view) {
		if (view == null) {
			return view;
		}

		ViewParent parent = view.getParent();
		// A parent that is not a ViewGroup is left as it is; the same view is returned either way,
		// so the call can be chained.
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(view);
		}
		return view;
	}


	public static boolean isActivityAlive(Activity activity) {
		if (activity == null) {
			return false;
		}
		if (activity.isFinishing()) {
			return false;
		}
		return !activity.isDestroyed();
	}

	/**
	 * Puts the drawable at the right of the text, keeping the other compound drawables.
	 */
	public static void setRightDrawable(Context context, @DrawableRes int resId, TextView textView) {
		Drawable drawable = ContextCompat.getDrawable(context, resId);
		if (drawable != null) {
			// setCompoundDrawables draws with the drawable's current bounds, so they are set to
			// the intrinsic size first; a null drawable clears the right slot.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}
		Drawable[] drawables = textView.getCompoundDrawables();
		// getCompoundDrawables returns left, top, right, bottom, so only index 2 is replaced.
		textView.setCompoundDrawables(drawables[0], drawables[1], drawable, drawables[3]);
	}

	public static void scrollToPosition(int position, RecyclerView recyclerView) {
		recyclerView.scrollToPosition(position);
	}

	/**
	 * Shows the view, or removes it from the layout (GONE).
	 */
	public static void setVisible(View view, boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
