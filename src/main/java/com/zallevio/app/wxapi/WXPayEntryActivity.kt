/*
 * Adds no members; all behavior comes from BaseWXPayEntryActivity.
 */
package com.zallevio.app.wxapi

import com.fenriria.kaixin.wechat.activity.BaseWXPayEntryActivity

class WXPayEntryActivity: BaseWXPayEntryActivity() {
}
