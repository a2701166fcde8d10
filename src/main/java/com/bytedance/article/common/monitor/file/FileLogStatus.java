/*
 * Adds three boolean state queries on top of the FileLogCollector read-and-append contract.
 */
package com.bytedance.article.common.monitor.file;

@Deprecated
public interface FileLogStatus extends FileLogCollector {

	boolean isEnabled();
	
	boolean isActive();
	
	boolean isReady();
}
