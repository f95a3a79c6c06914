/*
 * Uploads local image files to Alibaba Cloud OSS for other modules through the IOssService route.
 * initOss builds one client from an OssConfig and keeps both in companion fields shared by every
 * instance. signUrl and buildObjectUrl choose a random object name and pass it to uploadObject.
 * That method performs a synchronous put, blocking the calling thread, and returns the public URL
 * or an empty string. initOss must run before any upload.
 */
package com.fenriria.app.core

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.dj.xny.common.bean.OssConfig
import com.dj.xny.common.utils.ToastUtils
import com.fenriria.app.router.services.IOssService
import java.util.UUID

@Route(path = "/moduleCore/ossService")
class OssServiceImpl : IOssService {


    companion object {
       private var ossClient: OSSClient? = null
       private var ossConfig: OssConfig?=null
    }


    override fun init(context: Context) {

    }
    override fun initOss(context : Context,config: OssConfig) {
        // The keys are fixed into the client here, so a changed config takes effect only after
        // another initOss call.
        val credentialProvider = OSSPlainTextAKSKCredentialProvider(config.getAccessKeyId(),config.accessKeySecret);
        val conf = ClientConfiguration()
        // Client connection settings
        conf.setConnectionTimeout(15 * 1000)
        conf.setSocketTimeout(15 * 1000)
        // Allows 5 concurrent requests and 2 retries after a failure, with connection and socket
        // each waiting up to 15 000 ms.
        conf.setMaxConcurrentRequest(5)
        conf.setMaxErrorRetry(2)
        ossClient = OSSClient (context, config.getEndpoint(),credentialProvider,conf);
        ossConfig = config;
    }

    override fun signUrl(userId: String,imagePath:String): String {
        // Example: userId 42 gives avatar/42/<uuid>.png, so each upload gets its own key under
        // that user.
        val objectName = "avatar/${userId}/${UUID.randomUUID()}.png"
        return uploadObject(objectName,imagePath)
    }
    override fun buildObjectUrl(path: String,imagePath:String):String{
        // The double slash stays in the key as written, e.g. path "img" gives img//<uuid>.png.
        val objectName = "${path}//${UUID.randomUUID()}.png"
        return uploadObject(objectName,imagePath)
    }


  fun  uploadObject(objectName:String,localPath: String): String {
        // Only the client is checked; ossConfig is set in the same initOss call, so it is non-null
        // whenever the client is.
        if(null == ossClient){
            ToastUtils.show("OSS未初始化")
            return ""
        }

        val put = PutObjectRequest(ossConfig!!.getBucket(),objectName,localPath)
        try {
            ossClient!!.putObject(put)
        // The returned URL is the bucket domain, a slash, then the object name.
        return "${ossConfig!!.getBucketDomain()}/${objectName}"
        }
        catch (e: Exception){
                return ""
        }
    }

}
