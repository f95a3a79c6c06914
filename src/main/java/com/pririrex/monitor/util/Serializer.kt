package com.pririrex.monitor.util

import com.pririrex.monitor.model.MonitorEventType
import com.pririrex.monitor.model.MonitorUrl
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * JSON of the retry queue and of the delivered url hashes. A url keeps what a retry needs; its
 * type is stored by name so that it decodes to the same MonitorEventType constant.
 */
object Serializer {
    fun encodeModels(models: List<MonitorUrl>): String = JSONArray(models.map {
        JSONObject()
            .put("originUrl", it.originUrl)
            .put("token", it.token)
            .put("nameSpace", it.nameSpace)
            .put("pid", it.pid)
            .put("type", it.type.name)
            .put("valid", it.valid)
            .put("extraParams", JSONObject(it.extraParams))
            .put("retryIndex", it.retryIndex)
            .put("timestamp", it.timestamp)
    }).toString()

    /**
     * Null when the text is not such JSON.
     */
    fun decodeModels(json: String): List<MonitorUrl>? = try {
        val array = JSONArray(json)
        (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            val extra = o.getJSONObject("extraParams")
            MonitorUrl(o.getString("originUrl")).apply {
                token = o.getString("token")
                nameSpace = o.getString("nameSpace")
                pid = o.getString("pid")
                type = MonitorEventType.fromName(o.getString("type"))
                valid = o.getBoolean("valid")
                extraParams = extra.keys().asSequence().associateWith { extra.getString(it) }
                retryIndex = o.getInt("retryIndex")
                timestamp = o.getLong("timestamp")
            }
        }
    } catch (e: JSONException) {
        null
    }

    fun encodeHashes(hashes: Collection<String>): String = JSONArray(hashes).toString()

    fun decodeHashes(json: String): List<String> {
        val array = JSONArray(json)
        return (0 until array.length()).map { array.getString(it) }
    }
}
