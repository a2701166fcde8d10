// Stand-in for the cloud-message SDK (outside code; it runs commands the monitor server sends to devices, which is not rebuilt).
package com.monitor.cloudmessage;

/** The remote-command handler handed to the monitor; with no command server it receives nothing. */
public class b {
}
