/*
 * Auth callback that, on success, casts the result to VoiceOauthResult, passes its redirect URL
 * through AuthUrlFixer.fix with the host page's WebView and loads the returned URL into that
 * WebView.
 */
package unnamed;

import com.baidu.oauth.sdkbqt.result.OauthResult;

public class UrlLoadingAuthListener extends OauthCallbackAdapter {

    public final AuthWebPage host;

    public UrlLoadingAuthListener(AuthWebPage host0) {
        super();
        host = host0;
    }

    public void loadAuthUrl(VoiceOauthResult resultVoiceOAuth) {
        String fixedUrl = AuthUrlFixer.fix(host.webView, resultVoiceOAuth.redirectUrl);
        host.webView.loadUrl(fixedUrl);
    }

    @Override
    public void onSuccess(OauthResult result) {
        loadAuthUrl((VoiceOauthResult) result);
    }
}
