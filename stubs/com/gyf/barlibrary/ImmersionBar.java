// Stand-in for ImmersionBar 2.x: sets the status bar's colour, font shade and transparency of an activity's window.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class ImmersionBar {
    private static final Map<Object, ImmersionBar> BARS = new HashMap<>();

    private final Object owner;
    private final Activity activity;
    private int statusBarColor;
    private boolean transparentStatusBar;
    private boolean transparentNavigationBar;
    private boolean darkFont;
    private int flymeFontColor;
    private Boolean fitsSystemWindows;
    private boolean keyboardEnable;

    private ImmersionBar(Object owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
        reset();
    }

    public static ImmersionBar with(Activity activity) {
        return get(activity, activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return get(fragment, fragment.requireActivity());
    }

    private static ImmersionBar get(Object owner, Activity activity) {
        ImmersionBar bar = BARS.get(owner);
        if (bar == null) {
            bar = new ImmersionBar(owner, activity);
            BARS.put(owner, bar);
        }
        return bar;
    }

    public ImmersionBar reset() {
        statusBarColor = Color.BLACK;
        transparentStatusBar = false;
        transparentNavigationBar = false;
        darkFont = false;
        flymeFontColor = 0;
        fitsSystemWindows = null;
        keyboardEnable = false;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        transparentStatusBar = false;
        return this;
    }

    /** A colour given as text, such as "#ffffff". */
    public ImmersionBar statusBarColor(String color) {
        statusBarColor = Color.parseColor(color);
        transparentStatusBar = false;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        transparentStatusBar = true;
        return this;
    }

    public ImmersionBar transparentBar() {
        transparentStatusBar = true;
        transparentNavigationBar = true;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        darkFont = isDarkFont;
        return this;
    }

    /** The alpha would darken the bar where a dark font can't be shown; every supported API level can show one. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        return statusBarDarkFont(isDarkFont);
    }

    /** The status bar font colour that Flyme OS uses in place of the dark / light flag. */
    public ImmersionBar flymeOSStatusBarFontColor(int colorRes) {
        // The colour is only stored here and init never applies it, unlike ImmersionBar, which
        // sets it as the status bar font colour on Flyme OS.
        flymeFontColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (transparentStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.setStatusBarColor(statusBarColor);
        }
        if (transparentNavigationBar) window.setNavigationBarColor(Color.TRANSPARENT);
        if (darkFont) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        if (fitsSystemWindows != null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            View root = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
            if (root != null) {
                root.setFitsSystemWindows(fitsSystemWindows);
                root.requestApplyInsets();
            }
        }
        if (keyboardEnable) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void destroy() {
        BARS.remove(owner);
    }
}
