package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

import androidx.annotation.NonNull;

/**
 * A Paint that can be built with a PorterDuff transfer mode already installed.
 */
public class XfermodePaint extends Paint {

    /**
     * Create a new paint with default settings.
     */
    public XfermodePaint() {
    }


    /**
     * Create a new paint with the specified flags. Use setFlags() to change
     * these after the paint has been created.
     *
     * @param flags Initial flag bits, as if they were passed via setFlags().
     */
    public XfermodePaint(int flags) {
        super(flags);
    }

    /**
     * Keeps the default flags. Each call installs a new PorterDuffXfermode for the given mode.
     */
    public XfermodePaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public XfermodePaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    /**
     * 忽略传入的文本区域设置
     */
    @Override
    public void setTextLocales(@NonNull LocaleList locales) {

    }
}
