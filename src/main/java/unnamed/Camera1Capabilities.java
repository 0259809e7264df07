/*
 * Builds the capability set of one Camera1 device at construction. The constructor reads the
 * legacy Camera.Parameters and the global camera info, and maps each platform string or constant
 * to a library enum through Camera1Mapper. The results fill collections and flags inherited from
 * CameraCapabilities. Sizes are stored swapped when flip is true, and video sizes are capped by
 * the largest CamcorderProfile for cameraId, so the object is a snapshot of params as they were
 * passed in.
 */
package unnamed;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.controls.WhiteBalance;
import com.otaliastudios.cameraview.engine.mappers.Camera1Mapper;
import com.otaliastudios.cameraview.internal.CamcorderProfiles;
import com.otaliastudios.cameraview.size.AspectRatio;

import java.util.List;

/**
 * Capabilities implementation for camera1.
 */
@SuppressWarnings("deprecation")
public class Camera1Capabilities extends CameraCapabilities {

    public Camera1Capabilities(@NonNull Camera.Parameters params, int cameraId, boolean flip) {
        Camera1Mapper mapper = Camera1Mapper.get();

        // FACING
        Camera.CameraInfo coreCameraInfo = new Camera.CameraInfo();
        // Facings come from every camera on the device, not only cameraId; constants the mapper
        // cannot translate come back null and are skipped.
        int camerasCount = Camera.getNumberOfCameras();
        for (int coreIndex = 0; coreIndex < camerasCount; coreIndex++) {
            Camera.getCameraInfo(coreIndex, coreCameraInfo);
            Facing facing = mapper.unmapFacing(coreCameraInfo.facing);
            if (facing == null) continue; // Skip.
            supportedFacings.add(facing);
        }

        // WHITE BALANCE
        List<String> whiteBalances = params.getSupportedWhiteBalance();
        // A null list from the platform means no white balance is reported, which leaves the
        // collection empty.
        if (whiteBalances != null) {
            for (String whiteBalance : whiteBalances) {
                WhiteBalance value = mapper.unmapWhiteBalance(whiteBalance);
                if (value == null) continue;
                supportedWhiteBalances.add(value);
            }
        }

        // FLASH
        // Never empty: OFF is always added.
        supportedFlashes.add(Flash.OFF);
        List<String> flashModes = params.getSupportedFlashModes();
        if (flashModes != null) {
            for (String flashMode : flashModes) {
                Flash flash = mapper.unmapFlash(flashMode);
                if (flash == null) continue; // Skip.
                supportedFlashes.add(flash);
            }
        }

        // HDR
        // Never empty: OFF is always added.
        supportedHdrModes.add(Hdr.OFF);
        List<String> sceneModes = params.getSupportedSceneModes();
        if (sceneModes != null) {
            for (String sceneMode : sceneModes) {
                Hdr hdr = mapper.unmapHdr(sceneMode);
                if (hdr == null) continue; // Skip.
                supportedHdrModes.add(hdr);
            }
        }

        // ZOOM
        zoomSupported = params.isZoomSupported();

        // FOCUS
        autoFocusSupported = params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO);

        // EXPOSURE CORRECTION
        float step = params.getExposureCompensationStep();
        // The platform gives exposure limits as integer step indices; multiplying by the step
        // yields EV, e.g. a min of -12 with a step of 1/6 gives -2.0.
        minExposureCompensation = params.getMinExposureCompensation() * step;
        maxExposureCompensation = params.getMaxExposureCompensation() * step;
        // Both limits being 0 means the camera has no exposure range, so support is reported as
        // false.
        exposureCompensationSupported = params.getMinExposureCompensation() != 0
                || params.getMaxExposureCompensation() != 0;

        // PICTURE SIZES
        for (Camera.Size size : params.getSupportedPictureSizes()) {
            // With flip, each size is stored rotated, e.g. 4000x3000 becomes 3000x4000, and its
            // aspect ratio is taken from the swapped values.
            int width = flip ? size.height : size.width;
            int height = flip ? size.width : size.height;
            pictureSizes.add(new Size(width, height));
            pictureAspectRatios.add(AspectRatio.of(width, height));
        }
        // VIDEO SIZES: limited to the largest size of the CamcorderProfile.
        CamcorderProfile profile = CamcorderProfiles.get(cameraId, new com.otaliastudios.cameraview.size.Size(Integer.MAX_VALUE, Integer.MAX_VALUE));
        // The profile was requested with an unbounded size, so its frame size is the largest
        // encoding size CamcorderProfiles returns for cameraId.
        Size maxEncodingSize = new Size(profile.videoFrameWidth, profile.videoFrameHeight);
        List<Camera.Size> videoSizes = params.getSupportedVideoSizes();
        if (videoSizes != null) {
            for (Camera.Size size : videoSizes) {
                // The cap is compared against the unflipped platform size, before any swap, e.g.
                // with a 1920x1080 profile a 3840x2160 size is skipped.
                if (size.width > maxEncodingSize.getWidth() || size.height > maxEncodingSize.getHeight()) {
                    continue;
                }

                int width = flip ? size.height : size.width;
                int height = flip ? size.width : size.height;
                this.videoSizes.add(new Size(width, height));
                videoAspectRatios.add(AspectRatio.of(width, height));
            }
        } else { // No video sizes reported: use the preview sizes.
            // Preview sizes stand in when the platform reports no separate video sizes, with the
            // same cap and swap applied.
            for (Camera.Size size : params.getSupportedPreviewSizes()) {
                if (size.width > maxEncodingSize.getWidth() || size.height > maxEncodingSize.getHeight()) {
                    continue;
                }

                int width = flip ? size.height : size.width;
                int height = flip ? size.width : size.height;
                this.videoSizes.add(new Size(width, height));
                videoAspectRatios.add(AspectRatio.of(width, height));
            }
        }

        // PREVIEW FPS RANGE
        minFps = Float.MAX_VALUE;
        // Starting at the opposite extremes lets the first range set both bounds; with no ranges
        // the fields keep those extremes.
        maxFps = -Float.MAX_VALUE;
        for (int[] fpsRange : params.getSupportedPreviewFpsRange()) {
            // Platform ranges are frames per second times 1000, so [15000, 30000] becomes 15 to 30
            // fps; the result spans the lowest minimum and the highest maximum over all ranges.
            float minCurrent = (float) fpsRange[0] / 1000F;
            float maxCurrent = (float) fpsRange[1] / 1000F;
            minFps = Math.min(minFps, minCurrent);
            maxFps = Math.max(maxFps, maxCurrent);
        }

        // FORMATS: JPEG pictures and NV21 preview frames
        supportedPictureFormats.add(PictureFormat.JPEG);
        supportedPreviewFormats.add(ImageFormat.NV21);
    }

}
