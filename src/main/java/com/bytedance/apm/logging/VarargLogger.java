/*
 * Logger contract whose methods take a tag and message fragments; ApmLog's default implementation
 * joins the fragments before printing.
 */
package com.bytedance.apm.logging;

public interface VarargLogger {

    void verbose(String tag, String... msgs);

    void verbose(String tag, Throwable throwable, String... msgs);

    void info(String tag, String... msgs);

    void warn(String tag, String... msgs);

    void debug(String tag, String... msgs);

    void error(String tag, String... msgs);

}
