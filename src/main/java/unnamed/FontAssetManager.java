/*
 * Resolves Lottie font family and style names to Typeface objects loaded from the app's assets.
 * getTypeface first checks a cache keyed by family and style. On a miss it calls findTypeface,
 * which has its own per-family cache, and then applyStyle. Assets are available only when the
 * drawable's callback is a View.
 */
package unnamed;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.model.MutablePair;
import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class FontAssetManager {
    /**
     * Reused as the lookup key in getTypeface, so a lookup allocates no new pair.
     */
    public final MutablePair<String> tempKey = new MutablePair<>();
    public final Map<MutablePair<String>, Typeface> typefaceCache = new HashMap<>();
    public final Map<String, Typeface> fontFamilyCache = new HashMap<>();
    public final AssetManager assets;
    @Nullable
    public FontAssetDelegate delegate;
    public String fontExtension = ".ttf";

    public FontAssetManager(Drawable.Callback callback,
                            @Nullable FontAssetDelegate delegate) {
        this.delegate = delegate;
        if (callback instanceof View) {
            View view = (View) callback;
            assets = view.getContext().getAssets();
        } else {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            assets = null;
        }
    }

    /**
     * Style flags come from substring matches, so "Bold Italic" yields BOLD_ITALIC and "Regular"
     * yields NORMAL. A typeface that already has the wanted style is returned unchanged, with no
     * new Typeface created.
     */
    public final Typeface applyStyle(Typeface typeface, String style) {
        boolean isItalic = style.contains("Italic");
        boolean isBold = style.contains("Bold");
        int styleFlags;
        if (isItalic && isBold) {
            styleFlags = Typeface.BOLD_ITALIC;
        } else if (isItalic) {
            styleFlags = Typeface.ITALIC;
        } else if (isBold) {
            styleFlags = Typeface.BOLD;
        } else {
            styleFlags = Typeface.NORMAL;
        }
        if (typeface.getStyle() == styleFlags) {
            return typeface;
        }
        return Typeface.create(typeface, styleFlags);
    }

    /**
     * Lookup order is the delegate's fetchFont, then the delegate's font path, then
     * "fonts/<family><extension>" in assets. Whichever succeeds is cached by family alone, so
     * later styles of the same family reuse it.
     */
    public final Typeface findTypeface(String fontFamily) {
        Typeface typeface = fontFamilyCache.get(fontFamily);
        if (typeface != null) {
            return typeface;
        }
        Typeface typefaceByDelegate = null;
        if (delegate != null) {
            typefaceByDelegate = delegate.fetchFont(fontFamily);
        }
        if (delegate != null && typefaceByDelegate == null) {
            String path = delegate.getFontPath(fontFamily);
            if (path != null) {
                typefaceByDelegate = Typeface.createFromAsset(assets, path);
            }
        }
        if (typefaceByDelegate == null) {
            String path = "fonts/" + fontFamily + fontExtension;
            typefaceByDelegate = Typeface.createFromAsset(assets, path);
        }
        fontFamilyCache.put(fontFamily, typefaceByDelegate);
        return typefaceByDelegate;
    }

    public Typeface getTypeface(String fontFamily, String style) {
        tempKey.set(fontFamily, style);
        Typeface typeface = typefaceCache.get(tempKey);
        if (typeface != null) {
            return typeface;
        }
        Typeface typefaceFamily = findTypeface(fontFamily);
        Typeface typefaceStyle;
        typefaceStyle = applyStyle(typefaceFamily, style);
        typefaceCache.put(tempKey, typefaceStyle);
        return typefaceStyle;
    }

    public void setDelegate(@Nullable FontAssetDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The extension is used only by the default asset path, so it affects only families not yet
     * cached.
     */
    public void setFontExtension(String fontExtension) {
        this.fontExtension = fontExtension;
    }
}
