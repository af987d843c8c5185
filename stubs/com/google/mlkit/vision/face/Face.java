// Stand-in for ML Kit's Face (com.google.mlkit:face-detection), not served by any registry: a
// detected face and the landmarks found on it.
package com.google.mlkit.vision.face;

import java.util.List;

public class Face {

    private final List<FaceLandmark> landmarks;

    Face(List<FaceLandmark> landmarks) {
        this.landmarks = landmarks;
    }

    /** Returns null when the landmark was not found. */
    public FaceLandmark getLandmark(@FaceLandmark.LandmarkType int landmarkType) {
        for (FaceLandmark landmark : landmarks) {
            if (landmark.getLandmarkType() == landmarkType) {
                return landmark;
            }
        }
        return null;
    }
}
