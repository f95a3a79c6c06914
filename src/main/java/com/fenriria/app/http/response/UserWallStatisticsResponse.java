package com.fenriria.app.http.response;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 钱包统计: 现金, 积分, 贡献值
 */
public class UserWallStatisticsResponse implements Serializable {
    private UserWallStatistics cash;
    private UserWallStatistics coin;
    private UserWallStatistics contribution;

    public UserWallStatistics getCash() {
        return cash;
    }

    public void setCash(UserWallStatistics cash) {
        this.cash = cash;
    }

    public UserWallStatistics getCoin() {
        return coin;
    }

    public void setCoin(UserWallStatistics coin) {
        this.coin = coin;
    }

    public UserWallStatistics getContribution() {
        return contribution;
    }

    public void setContribution(UserWallStatistics contribution) {
        this.contribution = contribution;
    }

    public static class UserWallStatistics implements Serializable {
        // 总额
        private BigDecimal total;
        // 昨日
        private BigDecimal yesterday;
        // 本月
        private BigDecimal month;
        // 兑换人民币的汇率
        private BigDecimal currency;

        public BigDecimal getTotal() {
            return total;
        }

        public void setTotal(BigDecimal total) {
            this.total = total;
        }

        public BigDecimal getYesterday() {
            return yesterday;
        }

        public void setYesterday(BigDecimal yesterday) {
            this.yesterday = yesterday;
        }

        public BigDecimal getMonth() {
            return month;
        }

        public void setMonth(BigDecimal month) {
            this.month = month;
        }

        public BigDecimal getCurrency() {
            return currency;
        }

        public void setCurrency(BigDecimal currency) {
            this.currency = currency;
        }
    }
}
