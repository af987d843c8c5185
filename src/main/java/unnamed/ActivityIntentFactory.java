/*
 * Turns each navigation request from the app into an Intent for the right screen, and most methods
 * simply hand their arguments to the target activity's own createIntent helper. The only state is
 * channelInfo, which createProIntent reads to choose between two paywall screens. createPickIntent
 * links two screens by giving the image picker a BackgroundActivity intent to open next.
 * createShareIntent builds a system chooser for sharing images.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Size;

import com.solvavan.riza.app.background.BackgroundActivity;
import com.solvavan.riza.app.background.collage.CollageActivity;
import com.solvavan.riza.app.background.segmentation.SegmentationActivity;
import com.solvavan.riza.app.camera.videoeditor.VideoEditorActivity;
import com.solvavan.riza.app.pick.CropImageActivity;
import com.solvavan.riza.app.pick.PickImageActivity;
import com.solvavan.riza.app.pro.Pro2Activity;
import com.solvavan.riza.app.pro.Pro3Activity;
import com.solvavan.riza.app.third.auth.AuthActivity;
import com.solvavan.riza.app.third.pay.MoneyActivity;
import com.solvavan.riza.ui.FeedbackActivity;
import com.solvavan.riza.ui.MainActivity;

import androidx.core.app.ShareCompat;

import java.util.Collections;
import java.util.List;

public final class ActivityIntentFactory implements CameraConfig {

    /**
     * Set once in the constructor and read only by createProIntent. The channel is fetched again
     * on every call, never cached.
     */
    public final ConfigSource channelInfo;

    public ActivityIntentFactory(ConfigSource consumed) {
        this.channelInfo = consumed;
    }

    /**
     * The flag z is ignored. The picker opens for a single picture with darkTheme false, no
     * follow-up intent and the live-photo indicator on. A null uri is passed on as a null string.
     */
    @Override
    public Intent createDefaultIntent(Context context, boolean z, Uri uri) {
        // Every argument except the context and the URI string takes its default (mask 478).
        return createPickImageIntent(context, false, false, 1, false, uri != null ? uri.toString() : null, null, false, true);
    }

    @Override
    public Intent createFeedbackIntent(Context context) {
        // An explicit intent with no extras or flags.
        return new Intent(context,
                FeedbackActivity.class
        );
    }

    /**
     * Uri and size pass straight through, with no null or range check here.
     */
    @Override
    public Intent createCropIntent(Context context, Uri uri, Size size) {
        return CropImageActivity.Companion.createIntent(context, uri, size);
    }

    /**
     * uris is a raw List, so its element type is not checked at this point.
     */
    @Override
    public Intent createVideoEditorIntent(Context context, List uris, String deepLink, boolean livePhotoEditorMode) {
        return VideoEditorActivity.Companion.createIntent(context, uris, deepLink, livePhotoEditorMode);
    }

    @Override
    public Intent createSegmentationIntent(Context context, Uri uri, String analyticsSource) {
        return SegmentationActivity.Companion.createIntent(context, uri, analyticsSource);
    }

    @Override
    public Intent createAuthIntent(Context context) {
        return AuthActivity.AuthLauncher.createIntent(context);
    }

    /**
     * A plain pass-through whose parameter order mirrors PickImageActivity's helper. Swapping two
     * of the adjacent booleans would still compile, so keep the order aligned when editing.
     */
    @Override
    public Intent createPickImageIntent(Context context, boolean videoMode, boolean pictureLiveMode, int maxSelection, boolean clearSelection, String uri, Intent next, boolean darkTheme, boolean livePhotoIndicatorOnPicture) {
        return PickImageActivity.Companion.createIntent(context, videoMode, pictureLiveMode, maxSelection, clearSelection, uri, next, darkTheme, livePhotoIndicatorOnPicture);
    }

    /**
     * Intrinsics.areEqual compares null-safely, so a null channel also leads to Pro3Activity
     * instead of throwing.
     */
    @Override
    public Intent createProIntent(Context context, String str) {
        // Exactly "googleplay" gets Pro2Activity. Any other channel gets Pro3Activity. Either
        // intent then goes through IntentHelper.prepare.
        return IntentHelper.INSTANCE.prepare(
                Intrinsics.areEqual(this.channelInfo.getChannel(),
                        "googleplay"
                ) ? Pro2Activity.Companion.createIntent(context, str) : Pro3Activity.Companion.createIntent(context, str)
        );
    }

    /**
     * The two strings and the number are forwarded unchanged to MoneyLauncher.
     */
    @Override
    public Intent createPayIntent(Context context, String str, String str2, int num) {
        return MoneyActivity.MoneyLauncher.createIntent(context, str, str2, num);
    }

    @Override
    public Intent createBackgroundIntent(Context context, List uris, String deepLink, boolean livePhoto) {
        return BackgroundActivity.Companion.createIntent(context, uris, deepLink, livePhoto);
    }

    @Override
    public Intent createCollageIntent(Context context, List uris, String deepLink) {
        return CollageActivity.Companion.createIntent(context, uris, deepLink);
    }

    /**
     * The internal flag and link go unchanged to MainActivity's helper.
     */
    @Override
    public Intent createMainIntent(Context context, String link, boolean internal) {
        return MainActivity.Companion.createIntent(context, link, internal);
    }

    /**
     * Apart from next, the picker arguments match createDefaultIntent with a null uri.
     */
    @Override
    public Intent createPickIntent(Context context, boolean editedImage) {
        // When editedImage is true, the picker gets a BackgroundActivity intent with an empty
        // list, no deep link and livePhoto false to open after selection. Otherwise next is null.
        Intent next = editedImage ? createBackgroundIntent(context, Collections.emptyList(), null, false) : null;
        return PickImageActivity.Companion.createIntent(context, false, false, 1, false, null, next, false, true);
    }

    @Override
    public Intent createShareIntent(Context context, List<? extends Uri> uris) {
        ShareCompat.IntentBuilder builder = new ShareCompat.IntentBuilder(context).setType("image/*");
        for (Uri uri : uris) {
            builder.addStream(uri);
        }
        // The read-permission flag lets the chosen app open content URIs. The chooser has a null
        // title.
        return Intent.createChooser(builder.getIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null);
    }
}
