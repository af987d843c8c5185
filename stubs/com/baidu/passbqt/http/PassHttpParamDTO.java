// Stand-in for the Baidu passport SDK's PassHttpParamDTO (com.baidu.passbqt), not served by any
// registry: the request fields the app fills in (url, method, parameters, cookies, user agent,
// timeout), under the SDK's names.
package com.baidu.passbqt.http;

import java.util.HashMap;
import java.util.List;

public class PassHttpParamDTO {
    public String a;
    public List b;
    public String c;
    public Object d;
    public int e;
    public HashMap h;
}
