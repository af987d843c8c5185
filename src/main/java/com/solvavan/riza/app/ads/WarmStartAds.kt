/*
 * Shows a splash ad in a bare full-screen activity. show stores the ad in a weak static reference
 * and launches the activity without animation. onCreate picks the ad up and closes at once if it
 * is gone or not ready; otherwise it records itself so isActivityShowing and finishActivity can
 * reach it. onDestroy clears both references.
 */
package com.solvavan.riza.app.ads

import com.solvavan.riza.R

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.anythink.splashad.api.ATSplashAd
import java.lang.ref.WeakReference
import unnamed.Logger3
import unnamed.ResourceUtils

class WarmStartAds : Activity() {

  companion object {
    private var adRef: WeakReference<ATSplashAd>? = null
    private var activityRef: WeakReference<WarmStartAds>? = null
    fun isActivityShowing(): Boolean {
      return activityRef?.get() != null
    }

    fun show(activity: Activity, ad: ATSplashAd) {
      if (isActivityShowing()) return
      adRef = WeakReference(ad)
      activity.startActivity(Intent(activity, WarmStartAds::class.java))
      activity.overridePendingTransition(0, 0)
    }

    fun finishActivity() {
      activityRef?.get()?.let {
        it.finish()
        it.overridePendingTransition(0, 0)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val ad = adRef?.get()
    Logger3.d("WarmStartAds onCreate ${ad?.isAdReady}")
    // Weak references let the ad be collected before onCreate runs, so a null ad is an expected
    // case, not only an unready one.
    if (ad == null || !ad.isAdReady) {
      finish()
      return
    }
    window?.let {
      val color = ResourceUtils.getColor(this, R.color.adBackground)
      it.setBackgroundDrawable(ColorDrawable(color))
    }
    FrameLayout(this).let {
      it.fitsSystemWindows = true
      setContentView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
      activityRef = WeakReference(this)
      ad.show(this, it)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    Logger3.d("WarmStartAds onDestroy")
    activityRef = null
    adRef = null
  }

  /**
   * Back is swallowed, so the screen closes only through finish, e.g. via finishActivity.
   */
  @Suppress("MissingSuperCall")
  override fun onBackPressed() {
  }

}
