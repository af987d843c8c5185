/*
 * Runs QZone login, logout and sharing through the QQ app for an activity held in mWeakAct. Login
 * goes authorize, then loginDeal, then mTencent.h, and the result comes back through the ri0
 * wrapper from getAuthlistener, either directly or through onActivityResult with request code
 * 11101. That wrapper saves the auth bundle in qqPreferences and pushes the token and openid into
 * mTencent. Sharing goes share, then shareToQZone, then doPublishToQzone or defaultQZoneShare;
 * each checks the parameter bundle on the main thread and then either launches QQ or reports an
 * error to the share listener and to mw1. onCreate must run before any auth callback, because only
 * onCreate creates qqPreferences.
 */
package com.umeng.socialize.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.UmengErrorCode;
import com.umeng.socialize.common.QueuedWork;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.utils.SLog;
import com.umeng.socialize.utils.SocializeUtils;
import com.umeng.socialize.utils.UmengText;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Set;

import org.json.JSONObject;

import unnamed.cp1;
import unnamed.cx1;
import unnamed.ex1;
import unnamed.f51;
import unnamed.fl1;
import unnamed.hv1;
import unnamed.i51;
import unnamed.ip1;
import unnamed.j51;
import unnamed.kb1;
import unnamed.mw1;
import unnamed.o51;
import unnamed.ov1;
import unnamed.p51;
import unnamed.q51;
import unnamed.qk1;
import unnamed.r51;
import unnamed.ri0;
import unnamed.sv0;
import unnamed.uv0;
import unnamed.vw1;
import unnamed.wu1;

/**
 * qzone的sso登录和分享类
 */
public class QZoneSsoHandler extends UMTencentSSOHandler {
    private static final String TAG = "QZoneSsoHandler";

    /**
     * Created in onCreate under the SHARE_MEDIA.QQ key. It receives the auth bundle on each
     * successful login and is cleared by deleteAuth; it is null until onCreate runs.
     */
    private QQPreferences  qqPreferences ;

    /**
     * Replaced on each share call that gets past the client and install checks, and read by
     * shareToQZone right after.
     */
    private QZoneShareContent mShareContent;

    /**
     * Acts only while the activity reference is alive and not finishing. It passes the activity,
     * the scope string "all" and a wrapper built from mAuthListener to mTencent.h. Otherwise it
     * returns with no callback, so the auth listener is never told in that case.
     */
    private void loginDeal(){
        if (mWeakAct.get() != null && !mWeakAct.get().isFinishing()) {
            mTencent.h(mWeakAct.get(), "all", getAuthlistener(mAuthListener));
            return;
        }
    }

    /**
     * Adapts ri0 callbacks to the stored mAuthListener field, reporting under SHARE_MEDIA.QQ with
     * action 0. The listener argument is not read inside the wrapper; the field is.
     */
    private ri0 getAuthlistener(final UMAuthListener listener){
        return new ri0() {
            @Override
            public void onComplete(Object response) {
                // Closes the progress dialog first so it is gone before any listener code runs.
                SocializeUtils.safeCloseDialog(mProgressDialog);
                Bundle bundle = parseOauthData(response);
                // Persists the parsed bundle with commit before the listener is notified. This
                // dereferences qqPreferences, so onCreate must already have run.
                qqPreferences.setAuthData(bundle).commit();
                // Reads the same response as a JSONObject to copy its access_token, expires_in and
                // openid into mTencent.
                initOpenidAndToken((JSONObject) response);

                if (mAuthListener != null) {
                    // Passes the bundle converted to a map, so the caller sees the same keys that
                    // were stored in the preferences.
                    mAuthListener.onComplete(SHARE_MEDIA.QQ, 0, SocializeUtils.bundleTomap(bundle));
                }
                if (bundle != null) {
                    TextUtils.isEmpty(bundle.getString("ret"));
                }
            }

            @Override
            public void onError(ip1 e) {
                // Builds one message from the AuthorizeFailed text followed by fields a, b and c
                // of the ip1 error, so all three reach the caller inside a single Throwable.
                getAuthListener(mAuthListener).onError(SHARE_MEDIA.QQ, 0, new Throwable(UmengErrorCode.AuthorizeFailed.getMessage() + " ==> errorCode = " + e.a + ", errorMsg = " + e.b + ", detail = " + e.c));
            }

            @Override
            public void onCancel() {
                getAuthListener(mAuthListener).onCancel(SHARE_MEDIA.QQ, 0);
            }

            // Warnings are ignored, so they never reach the auth listener.
            @Override
            public void onWarning(int arg0) {

            }
        };
    }

    /**
     * Adapts ri0 callbacks to the given share listener, always under SHARE_MEDIA.QZONE. On error,
     * only field b of the ip1 error is appended to the ShareFailed text.
     */
    private ri0 getmShareListener(final UMShareListener listener){
        return new ri0() {
            @Override
            public void onComplete(Object response) {
                getShareListener(listener).onResult(SHARE_MEDIA.QZONE);
            }

            @Override
            public void onError(ip1 e) {
                getShareListener(listener).onError(SHARE_MEDIA.QZONE, new Throwable(UmengErrorCode.ShareFailed.getMessage() + e.b));
            }

            @Override
            public void onCancel() {
                getShareListener(listener).onCancel(SHARE_MEDIA.QZONE);
            }

            @Override
            public void onWarning(int arg0) {

            }
        };
    }

    @Override
    public boolean isSupportAuth() {
        return true;
    }

    /**
     * The install check comes first; if it fails, the error goes to the passed listener and
     * mAuthListener is left unchanged. The field must be set before loginDeal, because loginDeal
     * and the later onActivityResult callback read it rather than the argument.
     */
    @Override
    public void authorize(UMAuthListener listener) {
        if(!isInstall(getConfig())){
            getAuthListener(listener).onError(SHARE_MEDIA.QQ, 0, new Throwable(UmengErrorCode.NotInstall.getMessage()));
            return;
        }
        this.mAuthListener = listener;
            loginDeal();
    }

    /**
     * Routes returning results by request code. 10104 is the share code, matching getRequestCode
     * and the code passed to qzoneShare.d in defaultQZoneShare. 11101 is the login code. The two
     * codes differ, so at most one branch runs per call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10104) {
            fl1.j(requestCode, resultCode, data, getmShareListener(mShareListener));
        }

        if (requestCode == 11101) {
            fl1.j(requestCode, resultCode, data, getAuthlistener(this.mAuthListener));
        }
    }

    /**
     * Calls mTencent.i and clears the stored auth data when onCreate has created it. It then posts
     * onComplete with action 1 and a null map under SHARE_MEDIA.QZONE.
     */
    @Override
    public void deleteAuth(final UMAuthListener listener) {
        getContext();
        mTencent.i();

        if (qqPreferences != null) {
            qqPreferences.delete();
        }

        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                getAuthListener(listener).onComplete(SHARE_MEDIA.QZONE, 1, null);

            }
        };
        // Posting through QueuedWork.runInMain delivers the completion on the main thread even
        // when deleteAuth is called from elsewhere.
        QueuedWork.runInMain(runnable);
    }

    /**
     * Must stay equal to the share request code handled in onActivityResult and passed to
     * qzoneShare.d.
     */
    @Override
    public int getRequestCode() {
        return 10104;
    }

    @Override
    public void onCreate(Context context, PlatformConfig.Platform platform){
        super.onCreate(context,platform);
        // Keyed by SHARE_MEDIA.QQ rather than QZONE, so QQ and QZone login data share one store.
        qqPreferences = new QQPreferences(context, SHARE_MEDIA.QQ.toString());
    }

    /**
     * The platform argument is not read; the result depends only on the activity and mTencent.g.
     * It returns true when the activity is gone or finishing, so callers go on and the later
     * activity checks in loginDeal and the share runnables end the work quietly.
     */
    private boolean isInstall(PlatformConfig.Platform platform){
        if(mWeakAct.get() == null || mWeakAct.get().isFinishing()){
            return true;
        }
        if(!mTencent.g(mWeakAct.get())){
            return false;
        }else{
            return true;
        }
    }

    /**
     * JSONObject.getString throws when any of the three keys is missing. That exception is caught
     * and logged, and nothing is written to mTencent. The values are also passed on only when all
     * three are non-empty, so mTencent never gets a partial token without an openid.
     */
    private void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.k(token, expires);
                mTencent.l(openId);
            }

        } catch (Exception e) {
            SLog.error(UmengText.QQ.OPENIDANDTOKEN, e);
        }
    }

    /**
     * Returns false on every path; the real outcome always reaches the caller through the share
     * listener. A null listener does not overwrite an earlier mShareListener, but the error
     * runnables below still receive the raw argument.
     */
    @Override
    public boolean share(ShareContent shareContent, UMShareListener listener){
        if (listener != null) {
            this.mShareListener = listener;
        }
        // With no client object, the error is posted to the main thread and nothing else is
        // attempted.
        if (mTencent == null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    getShareListener(listener).onError(SHARE_MEDIA.QZONE, new Throwable(
                            UmengErrorCode.ShareFailed.getMessage() + UmengText.tencentEmpty(Config.isUmengQQ.booleanValue())));
                }
            };
            QueuedWork.runInMain(runnable);
            return false;
        }
        // When QQ is not detected and Config.isJumptoAppStore is set, a download page opens
        // through ACTION_VIEW on the live activity. The NotInstall error then goes out under
        // SHARE_MEDIA.QQ.
        if(!isInstall(getConfig())){
            if(Config.isJumptoAppStore){
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("http://share.example/link/qq/download/"));
                mWeakAct.get().startActivity(intent);
            }
            Runnable runnable =new Runnable() {
                @Override
                public void run() {
                    getShareListener(listener).onError(SHARE_MEDIA.QQ,new Throwable(UmengErrorCode.NotInstall.getMessage()));
                }
            };
            QueuedWork.runInMain(runnable);
            return false;
        }
        // Wraps the content fresh for each share. The compress listener is copied only when a
        // share config exists, so image compression uses whatever the config supplies.
        this.mShareContent = new QZoneShareContent(shareContent);
        if (this.mShareConfig != null) {
            this.mShareContent.setCompressListener(mShareConfig.getCompressListener());
        }
        shareToQZone();
        return false;
    }

    /**
     * The appName from the share config is put into the bundle first. It serves as the fallback
     * when ex1.d finds no name for the activity in either share path. getisPublish picks between
     * publishing (image list or video) and the regular link share.
     */
    private void shareToQZone() {
        Bundle bundle = mShareContent.buildParamsQzone();
        bundle.putString("appName", getShareConfig().getAppName());
        if (mShareContent.getisPublish()) {
            doPublishToQzone(bundle);
        } else {
            defaultQZoneShare(bundle);
        }
    }

    /**
     * All checks and launches run inside a runnable posted to the main thread, and only while the
     * activity is still alive. A null bundle is dropped with no callback.
     */
    private void doPublishToQzone(final Bundle bundle) {
        if (bundle != null) {
            QueuedWork.runInMain(new Runnable() {
                @Override
                public void run() {
                    if (mWeakAct.get() != null && !mWeakAct.get().isFinishing()) {
                        Activity activity = mWeakAct.get();
                        Bundle params = bundle;
                        ri0 listener = getmShareListener(mShareListener);
                        kb1.g("openSDK_LOG.Tencent", "publishToQzone()");
                        fl1.b("publishToQzone");
                        q51 qzonePublish = new q51(mTencent.a.b);
                        kb1.g("openSDK_LOG.QzonePublish", "publishToQzone() -- start");
                        // When ov1.e returns true, the run stops here without calling wu1.a or
                        // sending the mw1 report.
                        if (ov1.e("openSDK_LOG.QzonePublish", listener)) {
                            return;
                        }
                        // The starting text is the message reported for a null bundle. The
                        // unsupported-type path overwrites it before the shared report at the end.
                        String errorMessage = "\u4f20\u5165\u53c2\u6570\u4e0d\u53ef\u4ee5\u4e3a\u7a7a";
                        mw1 reporter;
                        String shareId;
                        String reportType;
                        long time;
                        // For a null bundle, error -6 goes to the listener through wu1.a. The
                        // reporter fields are then set so the single report after the if/else
                        // sends it.
                        if (params == null) {
                            wu1.a(-6, "\u4f20\u5165\u53c2\u6570\u4e0d\u53ef\u4ee5\u4e3a\u7a7a", null, listener);
                            kb1.d("openSDK_LOG.QzonePublish", "-->publishToQzone, params is null");
                            reporter = mw1.a();
                            shareId = qzonePublish.a.a;
                            reportType = String.valueOf(4);
                            time = SystemClock.elapsedRealtime();
                        } else {
                            // Publishing needs mobile QQ 5.9.5+ or QQ lite
                            if (cx1.a(cx1.e(activity, "com.tencent.mobileqq"), "5.9.5") < 0
                                    && cx1.e(activity, "com.tencent.qqlite") == null) {
                                // Below the version floor, the listener gets error -15 and a
                                // failure record with status 1 goes to mw1. The qk1 dialog built
                                // from qzonePublish.c("") is shown, and the return skips the
                                // shared report.
                                wu1.a(-15,
                                        "\u624bQ\u7248\u672c\u8fc7\u4f4e\uff0c\u8bf7\u4e0b\u8f7d\u5b89\u88c5\u6700\u65b0\u7248\u624bQ",
                                        null, listener);
                                kb1.d("openSDK_LOG.QzonePublish",
                                        "-->publishToQzone, this is not support below qq 5.9.5");
                                mw1.a().b(1, "SHARE_CHECK_SDK", "1000", qzonePublish.a.a, String.valueOf(4),
                                        SystemClock.elapsedRealtime(), 0, 1,
                                        "publicToQzone, this is not support below qq 5.9.5");
                                new qk1(activity, "", qzonePublish.c(""), null, qzonePublish.a).show();
                                return;
                            }
                            // Prefers the name from ex1.d(activity), cut to its first 20
                            // characters plus "..." when longer, so a 25-character name becomes 23
                            // characters. The bundle's appName is used only when ex1.d returns
                            // null.
                            String appName = ex1.d(activity);
                            if (appName == null) {
                                appName = params.getString("appName");
                            } else if (appName.length() > 20) {
                                appName = appName.substring(0, 20) + "...";
                            }
                            // An empty or null name leaves the bundle's existing appName in place.
                            if (!TextUtils.isEmpty(appName)) {
                                params.putString("appName", appName);
                            }
                            // Only req_type 3 (image list) and 4 (video) go ahead; any other value
                            // falls through to the unsupported-type error.
                            int shareType = params.getInt("req_type");
                            if (shareType == 3) {
                                ArrayList<String> imageUrls = params.getStringArrayList("imageUrl");
                                if (imageUrls != null && imageUrls.size() > 0) {
                                    // Only local images can be published
                                    for (int index = 0; index < imageUrls.size(); index++) {
                                        // The index steps back after a removal so the element that
                                        // shifted into its slot is checked too. For example, with
                                        // [a, b, c] and b rejected, b is removed at index 1, c
                                        // moves to 1, index goes back to 0 and then up to 1, so c
                                        // is tested.
                                        if (!ex1.E(imageUrls.get(index))) {
                                            imageUrls.remove(index);
                                            index--;
                                        }
                                    }
                                    params.putStringArrayList("imageUrl", imageUrls);
                                }
                                // The filtered bundle is handed over even if every image was
                                // removed; no empty-list check is made on this path.
                                qzonePublish.f(activity, params, listener);
                                kb1.g("openSDK_LOG.QzonePublish", "publishToQzone() --end");
                                return;
                            }
                            if (shareType == 4) {
                                String videoPath = params.getString("videoPath");
                                ip1 error;
                                // A path that ex1.E rejects produces error -5, which is delivered
                                // after the branch.
                                if (!ex1.E(videoPath)) {
                                    kb1.d("openSDK_LOG.QzonePublish", "publishToQzone() video url invalid");
                                    error = new ip1(-5, "\u8bf7\u9009\u62e9\u6709\u6548\u7684\u89c6\u9891\u6587\u4ef6",
                                            null);
                                } else {
                                    // The video is prepared asynchronously. o51 receives the
                                    // publish object, path, params, activity and listener to go on
                                    // once preparation finishes, and p51 handles player errors.
                                    // The return hands the outcome to those two callbacks.
                                    MediaPlayer player = new MediaPlayer();
                                    player.setOnPreparedListener(new o51(qzonePublish, videoPath, params, activity, listener));
                                    player.setOnErrorListener(new p51(qzonePublish, listener));
                                    try {
                                        player.setDataSource(videoPath);
                                        player.prepareAsync();
                                        return;
                                    } catch (Exception e) {
                                        kb1.d("openSDK_LOG.QzonePublish",
                                                "publishToQzone() exception(s) occurred when preparing mediaplayer");
                                        // If setDataSource or prepareAsync throws, the player is
                                        // released at once and the same -5 error as for an invalid
                                        // path is sent.
                                        player.release();
                                        error = new ip1(-5,
                                                "\u8bf7\u9009\u62e9\u6709\u6548\u7684\u89c6\u9891\u6587\u4ef6",
                                                null);
                                    }
                                }
                                listener.onError(error);
                                return;
                            }
                            // Any req_type other than 3 or 4 gets error -5. The type-specific
                            // message replaces the initial errorMessage before the shared report.
                            wu1.a(-5, "\u8bf7\u9009\u62e9\u652f\u6301\u7684\u5206\u4eab\u7c7b\u578b", null, listener);
                            kb1.d("openSDK_LOG.QzonePublish",
                                    "publishToQzone() error--end\u8bf7\u9009\u62e9\u652f\u6301\u7684\u5206\u4eab\u7c7b\u578b");
                            reporter = mw1.a();
                            shareId = qzonePublish.a.a;
                            reportType = String.valueOf(4);
                            time = SystemClock.elapsedRealtime();
                            errorMessage = "publishToQzone() \u8bf7\u9009\u62e9\u652f\u6301\u7684\u5206\u4eab\u7c7b\u578b";
                        }
                        // One report call serves both the null-bundle and unsupported-type paths.
                        // Status 1 marks failure, while a successful launch in defaultQZoneShare
                        // reports 0.
                        reporter.b(1, "SHARE_CHECK_SDK", "1000", shareId, reportType, time, 0, 1, errorMessage);
                    }
                }
            });
        }
    }

    /**
     * Validates the share bundle and then picks a launch path by QQ version. From 4.6.0 the QQ app
     * is opened through a built mqqapi URL; from 4.2.0 to below 4.6.0 the share goes through i51;
     * older versions get a download dialog. All of this runs in a main-thread runnable while the
     * activity is alive.
     */
    private void defaultQZoneShare(final Bundle bundle) {
        if (bundle != null) {
            QueuedWork.runInMain(new Runnable() {
                @Override
                public void run() {
                    if (mWeakAct.get() != null && !mWeakAct.get().isFinishing()) {
                        Activity activity = mWeakAct.get();
                        Bundle params = bundle;
                        ri0 listener = getmShareListener(mShareListener);
                        kb1.g("openSDK_LOG.Tencent", "shareToQzone()");
                        fl1.b("shareToQzone");
                        r51 qzoneShare = new r51(mTencent.a.b);
                        kb1.g("openSDK_LOG.QzoneShare", "shareToQzone() -- start");
                        // An early exit when ov1.e returns true, with no listener error from this
                        // code and no mw1 report.
                        if (ov1.e("openSDK_LOG.QzoneShare", listener)) {
                            return;
                        }
                        // Unlike the publish path, the null-bundle failure is reported here and
                        // returns directly, outside the labelled check block.
                        if (params == null) {
                            wu1.a(-6, "\u4f20\u5165\u53c2\u6570\u4e0d\u53ef\u4ee5\u4e3a\u7a7a", null, listener);
                            kb1.d("openSDK_LOG.QzoneShare", "shareToQzone() params is null");
                            mw1.a().b(1, "SHARE_CHECK_SDK", "1000", qzoneShare.a.a, String.valueOf(4),
                                    SystemClock.elapsedRealtime(), 0, 1,
                                    "\u4f20\u5165\u53c2\u6570\u4e0d\u53ef\u4ee5\u4e3a\u7a7a");
                            return;
                        }
                        String title = params.getString("title");
                        String summary = params.getString("summary");
                        String targetUrl = params.getString("targetUrl");
                        // The mini-program fields matter only for req_type 7, which requires both
                        // of them.
                        String miniProgramAppId = params.getString("mini_program_appid");
                        String miniProgramPath = params.getString("mini_program_path");
                        ArrayList<String> imageUrls = params.getStringArrayList("imageUrl");
                        String appName = ex1.d(activity);
                        if (appName == null) {
                            appName = params.getString("appName");
                        } else if (appName.length() > 20) {
                            appName = appName.substring(0, 20) + "...";
                        }
                        int shareType = params.getInt("req_type");
                        kb1.d("openSDK_LOG.QzoneShare", "shareToQzone() get SHARE_TO_QZONE_KEY_TYPE: " + shareType);
                        // The stats flag is "2" for req_type 5 and "1" for every other type. It is
                        // later sent in the launch statistics.
                        qzoneShare.f = shareType == 5 ? "2" : "1";
                        // The starting text is the message used when targetUrl is empty, since
                        // that failure sets no errorMessage of its own.
                        String errorMessage = "targetUrl\u4e3a\u5fc5\u586b\u9879\uff0c\u8bf7\u8865\u5145\u540e\u5206\u4eab";
                        mw1 reporter;
                        String shareId;
                        String reportType;
                        long time;
                        // Every failed check breaks out here and is reported once below
                        check: {
                            // Type 1 needs both a target URL (flag g) and a title (flag h).
                            if (shareType == 1) {
                                kb1.d("openSDK_LOG.QzoneShare",
                                        "-->shareToQzone, SHARE_TO_QZONE_TYPE_IMAGE_TEXT needTitle = true");
                                qzoneShare.g = true;
                                qzoneShare.h = true;
                            } else if (shareType == 5) {
                                wu1.a(-5, "\u8bf7\u9009\u62e9\u652f\u6301\u7684\u5206\u4eab\u7c7b\u578b", null, listener);
                                kb1.d("openSDK_LOG.QzoneShare",
                                        "shareToQzone() error--end\u8bf7\u9009\u62e9\u652f\u6301\u7684\u5206\u4eab\u7c7b\u578b");
                                reporter = mw1.a();
                                shareId = qzoneShare.a.a;
                                reportType = String.valueOf(4);
                                time = SystemClock.elapsedRealtime();
                                errorMessage = "shareToQzone() \u8bf7\u9009\u62e9\u652f\u6301\u7684\u5206\u4eab\u7c7b\u578b";
                                break check;
                            } else if (shareType != 7) {
                                boolean needTargetUrl;
                                if (ex1.x(title) && ex1.x(summary)) {
                                    if (imageUrls != null && imageUrls.size() != 0) {
                                        needTargetUrl = false;
                                    } else {
                                        title = uv0.a("\u6765\u81ea", appName, "\u7684\u5206\u4eab");
                                        needTargetUrl = true;
                                    }
                                } else {
                                    needTargetUrl = true;
                                }
                                qzoneShare.g = needTargetUrl;
                                kb1.d("openSDK_LOG.QzoneShare",
                                        "-->shareToQzone, default needTitle = true, shareType = " + shareType);
                                qzoneShare.h = true;
                            } else {
                                // A mini-program share missing its appid or path gets error -5 and
                                // returns at once, skipping the mw1 failure report. Otherwise
                                // neither a target URL nor a title is needed.
                                if (TextUtils.isEmpty(miniProgramAppId) || TextUtils.isEmpty(miniProgramPath)) {
                                    wu1.a(-5, "\u4f20\u5165\u53c2\u6570\u6709\u8bef!", "appid or path empty.", listener);
                                    return;
                                }
                                qzoneShare.h = false;
                                qzoneShare.g = false;
                            }
                            // Fails with -6 when ex1.j() is false and ex1.B(activity, "4.5.0") is
                            // true.
                            if (!ex1.j() && ex1.B(activity, "4.5.0")) {
                                wu1.a(-6, "\u5206\u4eab\u56fe\u7247\u5931\u8d25\uff0c\u68c0\u6d4b\u4e0d\u5230SD\u5361!",
                                        null, listener);
                                kb1.d("openSDK_LOG.QzoneShare", "shareToQzone() sdcard is null--end");
                                reporter = mw1.a();
                                shareId = qzoneShare.a.a;
                                reportType = String.valueOf(4);
                                time = SystemClock.elapsedRealtime();
                                errorMessage = "\u5206\u4eab\u56fe\u7247\u5931\u8d25\uff0c\u68c0\u6d4b\u4e0d\u5230SD\u5361!";
                                break check;
                            }
                            // When a target URL is needed, it must be non-empty and pass ex1.D;
                            // each failure breaks to the shared report.
                            if (qzoneShare.g) {
                                if (TextUtils.isEmpty(targetUrl)) {
                                    wu1.a(-5, "targetUrl\u4e3a\u5fc5\u586b\u9879\uff0c\u8bf7\u8865\u5145\u540e\u5206\u4eab",
                                            null, listener);
                                    kb1.d("openSDK_LOG.QzoneShare", "shareToQzone() targetUrl null error--end");
                                    reporter = mw1.a();
                                    shareId = qzoneShare.a.a;
                                    reportType = String.valueOf(4);
                                    time = SystemClock.elapsedRealtime();
                                    break check;
                                }
                                if (!ex1.D(targetUrl)) {
                                    wu1.a(-5, "targetUrl\u6709\u8bef", null, listener);
                                    kb1.d("openSDK_LOG.QzoneShare", "shareToQzone() targetUrl error--end");
                                    reporter = mw1.a();
                                    shareId = qzoneShare.a.a;
                                    reportType = String.valueOf(4);
                                    time = SystemClock.elapsedRealtime();
                                    errorMessage = "targetUrl\u6709\u8bef";
                                    break check;
                                }
                            }
                            // A required title that ex1.x flags fails with -6. When no title is
                            // required, an empty one is allowed.
                            if (qzoneShare.h && ex1.x(title)) {
                                wu1.a(-6, "title\u4e0d\u80fd\u4e3a\u7a7a!", null, listener);
                                kb1.d("openSDK_LOG.QzoneShare", "shareToQzone() title is null--end");
                                reporter = mw1.a();
                                shareId = qzoneShare.a.a;
                                reportType = String.valueOf(4);
                                time = SystemClock.elapsedRealtime();
                                errorMessage = "shareToQzone() title is null";
                                break check;
                            }
                            // Titles over 200 characters and summaries over 600 are replaced in
                            // the bundle by ex1.e(value, limit, null, null); shorter values are
                            // left as they are.
                            if (!ex1.x(title) && title.length() > 200) {
                                params.putString("title", ex1.e(title, 200, null, null));
                            }
                            if (!ex1.x(summary) && summary.length() > 600) {
                                params.putString("summary", ex1.e(summary, 600, null, null));
                            }
                            if (!TextUtils.isEmpty(appName)) {
                                params.putString("appName", appName);
                            }
                            if (imageUrls != null && imageUrls.size() != 0) {
                                // Drop entries that are neither URLs nor local files
                                for (int index = 0; index < imageUrls.size(); index++) {
                                    String imageUrl = imageUrls.get(index);
                                    // An entry is kept if either ex1.D or ex1.E accepts it. The
                                    // index steps back after each removal so the shifted element
                                    // is also checked.
                                    if (!ex1.D(imageUrl) && !ex1.E(imageUrl)) {
                                        imageUrls.remove(index);
                                        index--;
                                    }
                                }
                                // Given images that all fail the check count as an error. A share
                                // with no images at all skips this block.
                                if (imageUrls.size() == 0) {
                                    wu1.a(-6, "\u975e\u6cd5\u7684\u56fe\u7247\u5730\u5740!", null, listener);
                                    kb1.d("openSDK_LOG.QzoneShare",
                                            "shareToQzone() MSG_PARAM_IMAGE_URL_FORMAT_ERROR--end");
                                    reporter = mw1.a();
                                    shareId = qzoneShare.a.a;
                                    reportType = String.valueOf(4);
                                    time = SystemClock.elapsedRealtime();
                                    errorMessage = "shareToQzone() \u975e\u6cd5\u7684\u56fe\u7247\u5730\u5740!";
                                    break check;
                                }
                                params.putStringArrayList("imageUrl", imageUrls);
                            }
                            // The branch is chosen by version. When ex1.B(activity, "4.6.0") is
                            // false, the QQ app is opened through a built URL. When cx1 finds the
                            // installed mobileqq version from 4.2.0 up to but not including 4.6.0,
                            // the share goes through i51. Any other case shows the download
                            // dialog.
                            if (!ex1.B(activity, "4.6.0")) {
                                kb1.g("openSDK_LOG.QzoneShare", "shareToQzone() qqver greater than 4.6.0");
                                kb1.g("openSDK_LOG.QzoneShare", "doshareToQzone() --start");
                                // Each field below is appended as a query parameter to this fixed
                                // base. Most values go through ex1.F and Base64 with flag 2
                                // (NO_WRAP), so no line breaks appear in the URL.
                                StringBuffer url = new StringBuffer("mqqapi://share/to_qzone?src_type=app&version=1&file_type=news");
                                ArrayList<String> shareImageUrls = params.getStringArrayList("imageUrl");
                                String shareTitle = params.getString("title");
                                String shareSummary = params.getString("summary");
                                String shareTargetUrl = params.getString("targetUrl");
                                String audioUrl = params.getString("audio_url");
                                // If req_type or cflag is absent, 1 and 0 are used, so both
                                // parameters are always present in the URL.
                                int reqType = params.getInt("req_type", 1);
                                String shareAppName = params.getString("appName");
                                String miniAppId = params.getString("mini_program_appid");
                                String miniPath = params.getString("mini_program_path");
                                String miniType = params.getString("mini_program_type");
                                int cflag = params.getInt("cflag", 0);
                                String qqExtStr = params.getString("share_qq_ext_str");
                                String extMapJson;
                                // Turns the extMap bundle into a JSON object string, for example
                                // {"k":"v"}. A missing or empty bundle, or any exception while
                                // building, gives "", and the parameter is then left out.
                                try {
                                    Bundle extMap = params.getBundle("extMap");
                                    if (extMap == null) {
                                        extMapJson = "";
                                    } else {
                                        Set<String> keys = extMap.keySet();
                                        JSONObject json = new JSONObject();
                                        for (String key : keys) {
                                            json.put(key, extMap.get(key));
                                        }
                                        extMapJson = keys.size() > 0 ? json.toString() : "";
                                    }
                                } catch (Exception e) {
                                    kb1.e("openSDK_LOG.QzoneShare", "ShareToQzone()  --error parse extmap", e);
                                    extMapJson = "";
                                }
                                j51 appInfo = qzoneShare.a;
                                String appId = appInfo.a;
                                // The openid is logged and then appended only when ex1.x does not
                                // flag it.
                                String openId = appInfo.f();
                                kb1.i("openSDK_LOG.QzoneShare", "openId:" + openId);
                                // Only the first image is sent. image_url always carries it,
                                // URL-encoded then passed through ex1.F and Base64. image_uri is
                                // added only when ex1.D rejects the path and ex1.f returns a
                                // non-empty value for it.
                                if (shareImageUrls != null && shareImageUrls.size() > 0) {
                                    String firstImage = shareImageUrls.get(0);
                                    url.append(sv0.a("&image_url=")
                                            .append(Base64.encodeToString(ex1.F(URLEncoder.encode(firstImage)), 2))
                                            .toString());
                                    if (!ex1.D(firstImage)) {
                                        String imageUri = ex1.f(appId, activity, firstImage);
                                        if (!TextUtils.isEmpty(imageUri)) {
                                            url.append(sv0.a("&image_uri=")
                                                    .append(Base64.encodeToString(ex1.F(URLEncoder.encode(imageUri)), 2))
                                                    .toString());
                                        }
                                    }
                                }
                                // Text fields are appended only when non-empty, each through f51.a
                                // with flag 2 and the prefix from sv0.a.
                                if (!TextUtils.isEmpty(shareTitle)) {
                                    f51.a(shareTitle, 2, sv0.a("&title="), url);
                                }
                                if (!TextUtils.isEmpty(shareSummary)) {
                                    f51.a(shareSummary, 2, sv0.a("&description="), url);
                                }
                                if (!TextUtils.isEmpty(appId)) {
                                    // The app id is appended as plain text, unlike the encoded
                                    // fields around it.
                                    url.append("&share_id=" + appId);
                                }
                                if (!TextUtils.isEmpty(shareTargetUrl)) {
                                    f51.a(shareTargetUrl, 2, sv0.a("&url="), url);
                                }
                                if (!TextUtils.isEmpty(shareAppName)) {
                                    f51.a(shareAppName, 2, sv0.a("&app_name="), url);
                                }
                                if (!ex1.x(openId)) {
                                    f51.a(openId, 2, sv0.a("&open_id="), url);
                                }
                                if (!ex1.x(audioUrl)) {
                                    f51.a(audioUrl, 2, sv0.a("&audioUrl="), url);
                                }
                                // req_type and cflag are always appended, even at their defaults.
                                // For example, reqType 1 adds "&req_type=" followed by the Base64
                                // of ex1.F("1").
                                url.append(sv0.a("&req_type=")
                                        .append(Base64.encodeToString(ex1.F(String.valueOf(reqType)), 2))
                                        .toString());
                                // The mini-program fields are encoded the same way as req_type,
                                // and each is added only when present.
                                if (!TextUtils.isEmpty(miniAppId)) {
                                    url.append(sv0.a("&mini_program_appid=")
                                            .append(Base64.encodeToString(ex1.F(String.valueOf(miniAppId)), 2))
                                            .toString());
                                }
                                if (!TextUtils.isEmpty(miniPath)) {
                                    url.append(sv0.a("&mini_program_path=")
                                            .append(Base64.encodeToString(ex1.F(String.valueOf(miniPath)), 2))
                                            .toString());
                                }
                                if (!TextUtils.isEmpty(miniType)) {
                                    url.append(sv0.a("&mini_program_type=")
                                            .append(Base64.encodeToString(ex1.F(String.valueOf(miniType)), 2))
                                            .toString());
                                }
                                if (!ex1.x(qqExtStr)) {
                                    f51.a(qqExtStr, 2, sv0.a("&share_qq_ext_str="), url);
                                }
                                if (!TextUtils.isEmpty(extMapJson)) {
                                    f51.a(extMapJson, 2, sv0.a("&share_qzone_ext_str="), url);
                                }
                                url.append(sv0.a("&cflag=")
                                        .append(Base64.encodeToString(ex1.F(String.valueOf(cflag)), 2))
                                        .toString());
                                kb1.i("openSDK_LOG.QzoneShare", "doshareToQzone, url: " + url.toString());
                                hv1.a(vw1.a(), qzoneShare.a, "requireApi", "shareToNativeQQ");
                                // The built URL is opened with ACTION_VIEW, and the caller's
                                // package name goes along as the pkg_name extra.
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.parse(url.toString()));
                                intent.putExtra("pkg_name", activity.getPackageName());
                                if (ex1.B(activity, "4.6.0")) {
                                    if (qzoneShare.e(intent)) {
                                        cp1.a().c(11104, listener);
                                        intent.putExtra("key_request_code", 11104);
                                        activity.startActivityForResult(qzoneShare.a(activity, intent, null), 11104);
                                    }
                                    kb1.g("openSDK_LOG.QzoneShare", "doShareToQzone() -- QQ Version is < 4.6.0");
                                } else {
                                    kb1.g("openSDK_LOG.QzoneShare", "doShareToQzone() -- QQ Version is > 4.6.0");
                                    if (cp1.a().d("shareToQzone", listener) != null) {
                                        kb1.g("openSDK_LOG.QzoneShare", "doShareToQzone() -- do listener onCancel()");
                                    }
                                    // The launch happens only when qzoneShare.e accepts the
                                    // intent. It uses request code 10104, so the result comes back
                                    // through onActivityResult's share branch.
                                    if (qzoneShare.e(intent)) {
                                        qzoneShare.d(activity, 10104, intent, false);
                                    }
                                }
                                // qzoneShare.e is checked again for the stats. A resolvable intent
                                // reports status 0 with field "0"; otherwise status 1, field "1"
                                // and the "hasActivityForIntent fail" message.
                                boolean hasActivity = qzoneShare.e(intent);
                                mw1 statReporter = mw1.a();
                                j51 shareAppInfo = qzoneShare.a;
                                if (hasActivity) {
                                    statReporter.e(shareAppInfo.c, shareAppInfo.a, "ANDROIDQQ.SHARETOQZ.XX", "11", "3", "0",
                                            qzoneShare.f, "0", "1", "0");
                                    mw1.a().b(0, "SHARE_CHECK_SDK", "1000", qzoneShare.a.a, String.valueOf(4),
                                            SystemClock.elapsedRealtime(), 0, 1, "");
                                } else {
                                    statReporter.e(shareAppInfo.c, shareAppInfo.a, "ANDROIDQQ.SHARETOQZ.XX", "11", "3", "1",
                                            qzoneShare.f, "0", "1", "0");
                                    mw1.a().b(1, "SHARE_CHECK_SDK", "1000", qzoneShare.a.a, String.valueOf(4),
                                            SystemClock.elapsedRealtime(), 0, 1, "hasActivityForIntent fail");
                                }
                                kb1.g("openSDK_LOG", "doShareToQzone() --end");
                            } else if (cx1.a(cx1.e(activity, "com.tencent.mobileqq"), "4.2.0") >= 0
                                    && cx1.a(cx1.e(activity, "com.tencent.mobileqq"), "4.6.0") < 0) {
                                // In this version range the share is delegated to i51, built from
                                // the same app info, with the same listener.
                                kb1.j("openSDK_LOG.QzoneShare",
                                        "shareToQzone() qqver between 4.2.0 and 4.6.0, will use qqshare");
                                i51 qqShare = new i51(qzoneShare.a);
                                // Only the first filtered image is passed on, as imageLocalUrl.
                                if (imageUrls != null && imageUrls.size() > 0) {
                                    String firstImage = imageUrls.get(0);
                                    if (shareType == 5 && !ex1.E(firstImage)) {
                                        wu1.a(-6,
                                                "\u624bQ\u7248\u672c\u8fc7\u4f4e\uff0c\u7eaf\u56fe\u5206\u4eab\u4e0d\u652f\u6301\u7f51\u8def\u56fe\u7247",
                                                null, listener);
                                        kb1.d("openSDK_LOG.QzoneShare",
                                                "shareToQzone()\u624bQ\u7248\u672c\u8fc7\u4f4e\uff0c\u7eaf\u56fe\u5206\u4eab\u4e0d\u652f\u6301\u7f51\u8def\u56fe\u7247");
                                        reporter = mw1.a();
                                        shareId = qzoneShare.a.a;
                                        reportType = String.valueOf(4);
                                        time = SystemClock.elapsedRealtime();
                                        errorMessage = "shareToQzone()\u624bQ\u7248\u672c\u8fc7\u4f4e\uff0c\u7eaf\u56fe\u5206\u4eab\u4e0d\u652f\u6301\u7f51\u8def\u56fe\u7247";
                                        break check;
                                    }
                                    params.putString("imageLocalUrl", firstImage);
                                }
                                // cflag is forced to 1 when ex1.B(activity, "4.5.0") is false.
                                if (!ex1.B(activity, "4.5.0")) {
                                    params.putInt("cflag", 1);
                                }
                                qqShare.g(activity, params, listener);
                            } else {
                                // Versions below 4.2.0 get the qk1 download dialog built from
                                // qzoneShare.c(""), and no error reaches the listener.
                                kb1.j("openSDK_LOG.QzoneShare",
                                        "shareToQzone() qqver below 4.2.0, will show download dialog");
                                new qk1(activity, "", qzoneShare.c(""), null, qzoneShare.a).show();
                            }
                            kb1.g("openSDK_LOG.QzoneShare", "shareToQzone() --end");
                            // Every dispatch branch ends here, so the failure report after the
                            // block runs only after a break check.
                            return;
                        }
                        // A single failure report with status 1 for all checks that break out of
                        // the block, each carrying the errorMessage set on its path or the initial
                        // targetUrl message.
                        reporter.b(1, "SHARE_CHECK_SDK", "1000", shareId, reportType, time, 0, 1, errorMessage);
                    }
                }
            });
        }
    }

}
