// Stand-in for the Baidu OAuth SDK's OauthCallback (com.baidu.oauth.sdkbqt), not served by any
// registry. Sign-in refuses: the stand-in SDK never calls onSuccess.
package com.baidu.oauth.sdkbqt.callback;

import com.baidu.oauth.sdkbqt.result.OauthResult;

public interface OauthCallback {
    void onSuccess(OauthResult result);
}
