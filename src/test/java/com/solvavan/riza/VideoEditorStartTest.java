package com.solvavan.riza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.solvavan.riza.app.base.ui.WebViewActivity;
import com.solvavan.riza.app.camera.videoeditor.VideoEditorActivity;
import com.solvavan.riza.app.pick.PickImageActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import server.ContentServerRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * The video editor's entries from the app's start: the video_editor action with its riza: link, and a home entry's
 * converttolive link (routed by the in-app page as home opens it), each reach the video picker, which hands the
 * picked video on to the video editor with the link, in live-photo mode for converttolive.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoEditorStartTest {

    @ClassRule
    public static final ContentServerRule server = new ContentServerRule();

    @Test
    public void videoEditorActionOpensPickerForTheEditor() throws Exception {
        Intent intent = new Intent("video_editor", Uri.parse("riza://videoedit?videoEditType=1"));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Intent next = editorAfterPicker(LaunchApp.start(intent));
        assertEquals("riza://videoedit?videoEditType=1", next.getStringExtra("deep_link"));
        assertFalse(next.getBooleanExtra("live_photo_editor_mode", true));
    }

    @Test
    public void convertToLiveLinkOpensPickerForTheLiveEditor() throws Exception {
        String link = "riza://converttolive?converttoliveType=1";
        // As home opens an entry (Context.launch): the in-app page, which routes the app's links.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), link, false)).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        Intent next = editorAfterPicker(LaunchApp.start(shadowOf(web).getNextStartedActivity()));
        assertEquals(link, next.getStringExtra("deep_link"));
        assertTrue(next.getBooleanExtra("live_photo_editor_mode", false));
    }

    private static Intent editorAfterPicker(Activity shown) {
        assertEquals(PickImageActivity.class, shown.getClass());
        assertTrue(shown.getIntent().getBooleanExtra("video_mode", false));
        Intent next = shown.getIntent().getParcelableExtra("next_intent");
        assertEquals(VideoEditorActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }
}
