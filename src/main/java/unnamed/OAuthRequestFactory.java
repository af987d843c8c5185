/*
 * Builds a GET request to the oauth/access_token endpoint for exchanging an authorization code for
 * an access token. The code, client id, redirect URI and PKCE code verifier are sent as
 * parameters, and the request is returned without being run.
 */
package unnamed;

import android.os.Bundle;

public final class OAuthRequestFactory {
    public static final OAuthRequestFactory INSTANCE = new OAuthRequestFactory();

    public static final GraphRequest createAccessTokenRequest(String code, String redirectUri, String codeVerifier)  {
        Bundle params = new Bundle();
        params.putString("code", code);
        params.putString("client_id", Companion.getClientId());
        params.putString("redirect_uri", redirectUri);
        params.putString("code_verifier", codeVerifier);

        GraphRequest request = GraphRequest.Companion.newRequest(null, "oauth/access_token", null);
        request.setHttpMethod(HttpMethod.GET);
        request.setParameters(params);
        return request;
    }
}
