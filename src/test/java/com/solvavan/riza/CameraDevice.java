package com.solvavan.riza;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;

import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

/**
 * Stand-in for the phone's camera device, which Robolectric has none of: a back and a front camera registered with
 * Robolectric's ShadowCamera (its own parameters), so that CameraView's engine (Camera1, its default) finds and opens
 * one as on a phone. Installed by {@link LaunchApp#start} (run-app and the tests that start the app) and by tests
 * that open a camera screen; Robolectric clears it after each test. No picture or frame comes from it.
 */
public final class CameraDevice {
    private CameraDevice() {
    }

    public static void install() {
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
        ShadowCamera.addCameraInfo(1, info(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
        // Each camera records 720p video (the engine reads its largest video size from it).
        for (int id = 0; id < 2; id++) {
            ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_720P, ShadowCamcorderProfile.createProfile(30,
                    CamcorderProfile.QUALITY_720P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 12_000_000,
                    30, 1280, 720, MediaRecorder.AudioEncoder.AAC, 96_000, 44_100, 1));
        }
    }

    private static Camera.CameraInfo info(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }
}
