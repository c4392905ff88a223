/*
 * Opens a camera, choosing the first back-facing one, falling back to camera 0, and returning null
 * when the device reports no cameras.
 */
package com.taltelio.yunxiu.scan;

import android.hardware.Camera;
import android.os.Build;

/**
 * 获得系统的Camera实例
 */
public final class OpenCameraInterface {
    private static final String TAG = OpenCameraInterface.class.getName();

    private OpenCameraInterface() {
    }

    public static Camera open() {

        int numCameras;
        // Before Gingerbread cameras cannot be enumerated, so the no-argument open picks the
        // default camera.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return Camera.open();
        }

        numCameras = Camera.getNumberOfCameras();
        // Callers must handle null here.
        if (numCameras == 0) {
            return null;
        }

        int index = -1;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                index = i;
                break;
            }
        }

        // With only a front camera, index stays -1 and camera 0 is opened.
        return index < 0 ? Camera.open(0) : Camera.open(index);
    }
}
