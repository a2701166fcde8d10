/*
 * Creates one process-wide diagnosis agent and serves it through getInstance, so createInstance
 * must run first. Its concrete class is read from the config key "gna_agent_class", with
 * DefaultGNAAgent as the fallback. Every instance method here only writes an info log and never
 * calls its listener. A subclass therefore overrides the operations it supports and inherits
 * logging no-ops for the rest.
 */
package com.lannorio.gna;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.OasisUtilHelp;

public abstract class GNAAgent {
    private static GNAAgent instance;

    /**
     * Any exception on the reflective path is logged and leaves instance null, which selects the
     * default. That covers a null name, a missing class, no public no-argument constructor, or a
     * class that is not a GNAAgent. With assertions off, a second call replaces the existing
     * instance when the configured class loads.
     */
    public static GNAAgent createInstance(Context context) {
        assert (instance == null);
        try {
            String agentClassName = OasisUtilHelp.getConfigClassName("gna_agent_class");
            Logger.i("GNAAgent", "Start to create the GNAAgent: " + agentClassName);
            // An empty name skips reflection and goes straight to the default agent.
            if (agentClassName.length() > 0) {
                Class<?> agentClass = Class.forName(agentClassName);
                Logger.i("GNAAgent", "Create the GNAAgent: " + agentClassName);
                instance = (GNAAgent) agentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("GNAAgent", "Create gna agent failed.", e);
        }
        if (instance == null) {
            Logger.i("GNAAgent", "Create default GNAAgent.");
            instance = new DefaultGNAAgent();
        }
        return instance;
    }

    public static GNAAgent getInstance() {
        assert (instance != null);
        return instance;
    }

    public void init() {
        Logger.i("GNAAgent", "init");
    }

    /**
     * The base version logs extraInfo under the label targets, ignores every other argument and
     * never invokes listener.
     */
    public void netDiagnosisStart(int sceneId, String extraInfo, int supportArea, int supportProtocol, int supportOperator, GNAListener listener) {
        Logger.i("GNAAgent", "netDiagnosisStart,targets=" + extraInfo);
    }

    public void doDiagnosisDuringGaming(String message) {
        Logger.i("GNAAgent", "doDiagnosisDuringGaming");
    }

    public void netDiagnosisExtraInfo(String targets) {
        Logger.i("GNAAgent", "netDiagnosisExtraInfo");
    }

    public void netDiagnosisCancel() {
        Logger.i("GNAAgent", "netDiagnosisCancel");
    }

    public void monitorBegin(String targets, String machineId) {
        Logger.i("GNAAgent", "monitorBegin");
    }

    public void monitorEnd() {
        Logger.i("GNAAgent", "monitorEnd");
    }

    public void initMpaService(MpaListener listener) {
        Logger.i("GNAAgent", "initMpaService");
    }

    public void mpaStart(String config) {
        Logger.i("GNAAgent", "start:" + config);
    }

    public void mpaStop(String extraInfo, MpaListener listener) {
        Logger.i("GNAAgent", "stop endLog=" + extraInfo);
    }

    public void mpaSetAccAddress(String accAddress, String tag, MpaSetAddrListener listener) {
        Logger.i("GNAAgent", "setAccAddress,address=" + accAddress + " context=" + tag);
    }
}
