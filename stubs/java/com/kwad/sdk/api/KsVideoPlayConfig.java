// Stand-in for the KS ad SDK (not served): video play options; the stand-in plays every video the same way.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
}
