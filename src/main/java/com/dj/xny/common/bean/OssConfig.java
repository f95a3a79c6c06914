/*
 * Serializable holder of object-storage credentials, endpoint, bucket and bucket domain. No setter
 * or constructor fills the fields, so deserialization supplies them, and each getter returns its
 * field as stored, possibly null.
 */
package com.dj.xny.common.bean;

import java.io.Serializable;

/**
 * OSS 配置，随应用信息一起由服务端下发。
 */
public class OssConfig implements Serializable {
    private String accessKeyId;
    private String accessKeySecret;
    private String endpoint;
    private String bucket;
    // 访问上传文件的域名
    private String bucketDomain;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public String getBucketDomain() {
        return bucketDomain;
    }
}
