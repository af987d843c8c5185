package unnamed;

import com.baidu.oauth.sdkbqt.callback.OauthCallback;

/**
 * 实现百度OauthCallback回调接口的抽象基类
 */
public abstract class OauthCallbackAdapter implements OauthCallback {
}
