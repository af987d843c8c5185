// Stand-in for the QQ Wallet SDK's PayApi request (com.tencent.mobileqq.openpay), not served by
// any registry: the fields of a payment order, as the app fills them in.
package com.tencent.mobileqq.openpay.data.pay;

public class PayApi {
    public String appId;
    public String serialNumber;
    public String callbackScheme;
    public String tokenId;
    public String pubAcc;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sig;
    public String sigType;
}
