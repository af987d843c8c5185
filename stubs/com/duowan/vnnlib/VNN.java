// Stand-in for the VNN face-landmark library (com.duowan.vnnlib), not served by any registry; no
// served package finds its 278 face points. Plain stand-in: applyFaceCpu finds no face.
package com.duowan.vnnlib;

public class VNN {

    public static class VNN_Image {
        public int width;
        public int height;
        public byte[] data;
        public int ori_fmt;
        public int pix_fmt;
        public int mode_fmt;
    }

    public static class VNN_FaceFrameData {
        public float[] faceLandmarks = new float[0];
    }

    public static class VNN_FaceFrameDataArr {
        public VNN_FaceFrameData[] facesArr = new VNN_FaceFrameData[0];
    }

    public static int applyFaceCpu(int handle, VNN_Image image, VNN_FaceFrameDataArr result) {
        result.facesArr = new VNN_FaceFrameData[0];
        return 0;
    }

    public static int createFace() {
        return 1;
    }

    public static int destroyFace(int handle) {
        return 0;
    }

    public static int setFacePoints(int handle, int points) {
        return 0;
    }
}
