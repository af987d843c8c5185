/*
 * OAuth callback. On success it treats the result as an SsoHashResult, logs that a new SSO hash is
 * needed, puts errno 0 and the hash into a JSON object, and then confirms the hash with the SSO
 * session for the owner's context.
 */
package unnamed;

import com.baidu.oauth.sdkbqt.result.OauthResult;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class SsoHashHandler extends OauthCallbackAdapter {
    public final SsoHashOwner owner;

    public SsoHashHandler(SsoHashOwner ssoHashOwner) {
        this.owner = ssoHashOwner;
    }

    public void handleSsoHashResult(SsoHashResult ssoHashResult) {
        Logger.debug(SsoSdk.tag(), "FE need get a new sso_hash");
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("errno", 0);
            jSONObject.put("", ssoHashResult.ssoHash);
        } catch (JSONException e) {
            Logger.error(e);
        }

        // Runs whether or not the JSON put calls succeeded, because their exception is caught and
        // logged above.
        SsoSdk.sessionFor(owner.context).confirm(ssoHashResult.ssoHash);
    }

    @Override
    public void onSuccess(OauthResult oauthResult) {
        // The cast assumes every success result that reaches here is an SsoHashResult; any other
        // type throws ClassCastException.
        handleSsoHashResult((SsoHashResult) oauthResult);
    }
}
