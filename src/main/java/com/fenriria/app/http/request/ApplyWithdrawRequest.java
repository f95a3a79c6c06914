package com.fenriria.app.http.request;

import java.math.BigDecimal;

/**
 * 申请提现的请求体
 */
public class ApplyWithdrawRequest {
    private long appId;
    private int walletType;
    private long accountId;
    private BigDecimal amount;

    public long getAppId() { return appId; }
    public void setAppId(long appId) { this.appId = appId; }
    public int getWalletType() { return walletType; }
    public void setWalletType(int walletType) { this.walletType = walletType; }
    public long getAccountId() { return accountId; }
    public void setAccountId(long accountId) { this.accountId = accountId; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
}
