package com.pririrex.monitor.util

/**
 * Kept by ObserverRegistry for the lifetime of the app.
 */
interface Observer
