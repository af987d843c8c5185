// Stand-in for the QQ Wallet SDK's IOpenApi (com.tencent.mobileqq.openpay), not served by any
// registry. Payment stays unpaid: QQ is never installed, and no request is ever sent.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public interface IOpenApi {
    boolean isMobileQQInstalled();

    boolean execApi(PayApi api);
}
