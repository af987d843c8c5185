package com.solvavan.riza.data.data

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CameraPromotionEntity
import unnamed.PromotionPopup

/** The cameras' promotion pop-ups: a Camera-I link (its category type names Applemode, as the in-app page reads it) is one each opens. */
@RunWith(RobolectricTestRunner::class)
class PromotionLinkTest {
    @Test
    fun anApplemodeLinkOpensCameraI() {
        val link = "riza://camerai?categoryType=shootingInWbWithApplemode"
        assertEquals(CameraPromotionEntity.Redirection.CameraIDeepLink(link), CameraPromotionData(0, 1, "i", 4, link).toPopup().redirection)
        assertEquals(PromotionPopup.Redirection.DeepLink(link), CameraIPromotionData(0, 1, "i", 4, link).toPopup().redirection)
    }
}
