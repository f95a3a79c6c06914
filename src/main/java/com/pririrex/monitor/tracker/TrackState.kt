package com.pririrex.monitor.tracker

/**
 * State a caller attaches to a MonitorModel; the manager copies it onto each url it sends.
 */
class TrackState
