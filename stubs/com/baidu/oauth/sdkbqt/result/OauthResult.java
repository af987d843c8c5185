// Stand-in for the Baidu OAuth SDK's OauthResult (com.baidu.oauth.sdkbqt), not served by any
// registry: the base type of a sign-in result. The stand-in SDK never produces one.
package com.baidu.oauth.sdkbqt.result;

public class OauthResult {
}
