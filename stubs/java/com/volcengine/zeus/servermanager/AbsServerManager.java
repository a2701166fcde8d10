// Stand-in for the plugin framework (host, not served): no plugin source is reachable from this
// device, so a fetch reports failure and nothing gets installed or loaded.
package com.volcengine.zeus.servermanager;

/** Base of the host's per-process server managers; holds nothing without plugins. */
public abstract class AbsServerManager {
}
