// Stand-in for the QQ open SDK's IUiListener (com.tencent.tauth), not served by any registry: the
// callbacks of a QQ share or sign-in request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
