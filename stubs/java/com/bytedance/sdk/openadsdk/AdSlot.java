// Stand-in for the Pangle (CSJ) ad SDK (not served): an ad request for one code id and user.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String codeId;
    private final String userID;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        userID = builder.userID;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getUserID() {
        return userID;
    }

    public static class Builder {
        private String codeId;
        private String userID;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setUserID(String userID) {
            this.userID = userID;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
