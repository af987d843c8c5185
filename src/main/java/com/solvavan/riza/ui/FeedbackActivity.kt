package com.solvavan.riza.ui

import android.os.Bundle
import com.solvavan.riza.app.settings.FeedbackFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Opens the feedback screen on its own, outside the main navigation (CameraConfig
 * createFeedbackIntent).
 */
@AndroidEntryPoint
class FeedbackActivity : Hilt_FeedbackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, FeedbackFragment())
                .commit()
        }
    }
}
