package com.solvavan.riza.app.camera

import unnamed.CameraIViewModel

/**
 * The camera composables' events (unnamed/CameraComposables.kt): Camera-I's actions (its pages, palette
 * categories and items, navigation), which its screen's bottom panel (CameraIViewModel.Screen, the
 * composables' CameraMediaItem) hands on through its onAction.
 */
typealias CameraEvent = CameraIViewModel.Action
