// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package com.bytedance.frameworks.baselib.network.http;

/** What is known of a finished request, handed to the API hook. */
public class a_2 {
}
