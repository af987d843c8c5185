/*
 * Registers the fake media store from PickImageTest, grants image and video read access, inserts
 * one photo row, and starts ImagePickActivity through Robolectric. Once its RecyclerView has an
 * item, the test checks the category label, lays the list out by hand so it has child views,
 * clicks the first one, and expects the screen to finish with RESULT_OK and the inserted row's
 * URI. closeScreens destroys every screen built here.
 */
package com.solvavan.riza.app.pick

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvavan.riza.R
import com.solvavan.riza.app.background.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The legacy picker (the manifest names it; nothing in the app starts it), injected from the app's DI root: it lists
 * the device's photos under "all images", and a tapped photo is handed back as its result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ImagePickActivityTest {
    /**
     * Controllers built by the test, kept for teardown.
     */
    private val started = mutableListOf<ActivityController<ImagePickActivity>>()

    @After
    fun closeScreens() {
        // The isDestroyed check keeps a screen that was already destroyed from being taken through
        // destroy again.
        started.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tappedPhotoIsHandedBack() {
        val app = RuntimeEnvironment.getApplication()
        // The fake is registered under the MediaStore authority before the screen starts, so its
        // first query reaches it.
        Robolectric.setupContentProvider(PickImageTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // The fake assigns ids from 1, so this URI ends in the first row's id and is what the
        // result must carry.
        val image = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, "/storage/emulated/0/DCIM/Camera/a.jpg")
            put(MediaStore.MediaColumns.SIZE, 1000L)
            // Modification time in seconds; size 1000 and 400 by 300 give the row the columns a
            // photo query asks for.
            put(MediaStore.MediaColumns.DATE_MODIFIED, 1_700_000_000L)
            put(MediaStore.MediaColumns.WIDTH, 400)
            put(MediaStore.MediaColumns.HEIGHT, 300)
        })

        val activity = Robolectric.buildActivity(ImagePickActivity::class.java).also { started += it }.setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.listPickImage)
        // Items arrive asynchronously after the query.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        val label = activity.findViewById<TextView>(R.id.textImagePickCategory)
        assertEquals(View.VISIBLE, label.visibility)
        assertEquals(app.getString(R.string.all_images), label.text.toString())
        // Exactly the single inserted row is listed.
        assertEquals(1, list.adapter!!.itemCount)

        // A RecyclerView creates no child views until it is measured and laid out; 720 by 1280
        // pixels is the 360 by 640 dp screen at xhdpi's factor of 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        // The first child is the only photo's item.
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The handed-back URI equals the one the fake returned on insert.
        assertEquals(image, shadowOf(activity).resultIntent.data)
    }
}
