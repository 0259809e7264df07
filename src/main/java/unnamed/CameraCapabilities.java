/*
 * Collects what a camera supports as public sets and flags that a camera engine fills in. The
 * class holds no logic, so readers see whatever the engine wrote. The set fields are final but
 * their contents are not, so an engine adds to them instead of replacing them.
 */
package unnamed;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.controls.WhiteBalance;
import com.otaliastudios.cameraview.size.AspectRatio;

import java.util.HashSet;
import java.util.Set;

/**
 * What a camera supports; each camera engine fills it in from its own parameters.
 */
public abstract class CameraCapabilities {
    /**
     * The constructor numbers are only initial capacities, and each set grows past them as an
     * engine adds more.
     */
    public final Set<Facing> supportedFacings = new HashSet<>(2);
    public final Set<WhiteBalance> supportedWhiteBalances = new HashSet<>(5);
    public final Set<Flash> supportedFlashes = new HashSet<>(4);
    public final Set<Hdr> supportedHdrModes = new HashSet<>(2);
    public final Set<Size> pictureSizes = new HashSet<>(15);
    public final Set<AspectRatio> pictureAspectRatios = new HashSet<>(4);
    public final Set<Size> previewSizes = new HashSet<>(15);
    public final Set<AspectRatio> previewAspectRatios = new HashSet<>(3);
    public final Set<Size> videoSizes = new HashSet<>(5);
    public final Set<AspectRatio> videoAspectRatios = new HashSet<>(3);
    public final Set<PictureFormat> supportedPictureFormats = new HashSet<>(2);
    public final Set<Integer> supportedPreviewFormats = new HashSet<>(2);

    /**
     * These stay false and 0 until an engine sets them, so a min and max of 0 can mean the engine
     * never filled them in.
     */
    public boolean zoomSupported;
    public boolean autoFocusSupported;
    public boolean exposureCompensationSupported;
    public float minExposureCompensation;
    public float maxExposureCompensation;
    public float minFps;
    public float maxFps;
}
