package com.pririrex.monitor.util

import com.dj.xny.common.base.BaseApp
import java.io.File

/**
 * Named text files in the app's files directory.
 */
class Storage private constructor() {
    private fun file(name: String) = File(BaseApp.context.filesDir, name)

    fun write(name: String, content: String) {
        file(name).writeText(content)
    }

    /**
     * Empty when the file does not exist.
     */
    fun read(name: String): String = file(name).let { if (it.exists()) it.readText() else "" }

    fun remove(name: String) {
        file(name).delete()
    }

    companion object {
        val handle = Storage()
    }
}
