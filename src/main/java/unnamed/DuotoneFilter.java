/*
 * Recolors each camera frame in two tones: the fragment shader averages a pixel's red, green and
 * blue into a brightness and blends from the start color at dark to the end color at bright,
 * keeping the pixel's alpha. onCreate looks up the two color uniforms, onPreDraw uploads the
 * current colors into them before each draw, and onDestroy resets the locations to -1. Setters
 * change only the Java fields, so a new color reaches the shader on the next onPreDraw. The two
 * float parameters pack each RGB color into 0..1.
 */
package unnamed;

import android.graphics.Color;
import android.opengl.GLES20;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.filter.BaseFilter;
import com.otaliastudios.cameraview.filter.TwoParameterFilter;
import com.otaliastudios.opengl.core.Egloo;

public class DuotoneFilter extends BaseFilter implements TwoParameterFilter {

    /**
     * Brightness is the mean of r, g and b, scaled by 0.3333, so pure white gives 0.9999 rather
     * than 1. With the default magenta start (1,0,1) and yellow end (1,1,0), a mid-gray pixel at
     * 0.5 becomes (1, 0.5, 0.5).
     */
    public static final String FRAGMENT_SHADER = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "uniform vec3 first;\n"
            + "uniform vec3 second;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "  vec4 color = texture2D(sTexture, vTextureCoord);\n"
            + "  float energy = (color.r + color.g + color.b) * 0.3333;\n"
            + "  vec3 new_color = (1.0 - energy) * first + energy * second;\n"
            + "  gl_FragColor = vec4(new_color.rgb, color.a);\n"
            + "}\n";

    public int startColor = 0xFFFF00FF;
    public int endColor = 0xFFFFFF00;
    public int startColorLocation = -1;
    public int endColorLocation = -1;


    @Override
    public float getParameter1() {
        int color = getStartColor();
        int colorFlip = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
        // Drops alpha, then divides the packed 24-bit RGB by 0xFFFFFF. For the default 0xFFFF00FF
        // this gives 0x00FF00FF = 16711935, and 16711935 / 16777215 ≈ 0.9961.
        return (float) colorFlip / 0xFFFFFF;
    }

    @ColorInt
    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(@ColorInt int startColor) {
        // Rebuilding through Color.rgb forces alpha to 0xFF, so a packed value with alpha 0 from
        // setParameter1 becomes opaque.
        this.startColor = Color.rgb(Color.red(startColor), Color.green(startColor), Color.blue(startColor));
    }

    @Override
    public void setParameter1(float startColor) {
        // Reverses getParameter1 by scaling back to 0..0xFFFFFF, then truncates.
        setStartColor((int) (startColor * 0xFFFFFF));
    }

    @Override
    public float getParameter2() {
        int color = getEndColor();
        int colorFlip = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
        return (float) colorFlip / 0xFFFFFF;
    }


    @ColorInt
    public int getEndColor() {
        return endColor;
    }

    public void setEndColor(@ColorInt int endColor) {
        this.endColor = Color.rgb(Color.red(endColor), Color.green(endColor), Color.blue(endColor));
    }

    @Override
    public void setParameter2(float endColor) {
        setEndColor((int) (endColor * 0xFFFFFF));
    }

    public void setColors(@ColorInt int startColor, @ColorInt int endColor) {
        setStartColor(startColor);
        setEndColor(endColor);
    }

    @Override
    public void onCreate(int program) {
        super.onCreate(program);
        this.startColorLocation = GLES20.glGetUniformLocation(program, "first");
        Egloo.checkGlProgramLocation(startColorLocation, "first");
        this.endColorLocation = GLES20.glGetUniformLocation(program, "second");
        Egloo.checkGlProgramLocation(endColorLocation, "second");
    }

    @Override
    public void onPreDraw(long timestampUs, @NonNull float[] transformMatrix) {
        super.onPreDraw(timestampUs, transformMatrix);
        // Converts each 0..255 channel into the 0..1 range the vec3 uniform expects, so 255
        // becomes 1.0.
        float[] firstArray = {Color.red(startColor) / 255.0f, Color.green(startColor) / 255.0f, Color.blue(startColor) / 255.0f};
        float[] secondArray = {Color.red(endColor) / 255.0f, Color.green(endColor) / 255.0f, Color.blue(endColor) / 255.0f};
        GLES20.glUniform3fv(startColorLocation, 1, firstArray, 0);
        Egloo.checkGlError("glUniform3fv");
        GLES20.glUniform3fv(endColorLocation, 1, secondArray, 0);
        Egloo.checkGlError("glUniform3fv");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        startColorLocation = -1;
        endColorLocation = -1;
    }

    @NonNull
    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }
}
