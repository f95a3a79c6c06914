/*
 * Adds no members; all behavior comes from BaseWXEntryActivity.
 */
package com.zallevio.app.wxapi

import com.fenriria.kaixin.wechat.activity.BaseWXEntryActivity

class WXEntryActivity : BaseWXEntryActivity() {
}
