// Stand-in for the OpenSet ad SDK (not served): the app's say over what the SDK may collect; the stand-in collects nothing.
package com.kc.openset.config.controller;

public abstract class OSETCustomController {
}
