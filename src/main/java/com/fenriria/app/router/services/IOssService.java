/*
 * Object-storage service contract, found through ARouter, that takes an OssConfig at init and
 * builds plain or signed URLs for stored objects.
 */
package com.fenriria.app.router.services;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.dj.xny.common.bean.OssConfig;

public interface IOssService extends IProvider {
    void initOss(Context context, OssConfig config);

    String buildObjectUrl(String path, String imagePath);

    String signUrl(String userId, String imagePath);
}
