/*
 * Holds observers in a copy-on-write list on one shared instance. Duplicates are kept, and the
 * class offers no removal.
 */
package com.pririrex.monitor.util

import java.util.concurrent.CopyOnWriteArrayList

class ObserverRegistry private constructor() {
    private val observers = CopyOnWriteArrayList<Observer>()

    fun register(observer: Observer) {
        observers.add(observer)
    }

    companion object {
        val instance = ObserverRegistry()
    }
}
