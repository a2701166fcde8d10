// Stand-in for the plugin framework (outside code, not served): the outcome of one install.
package sdk.agile.plugin.info;

public class PluginInitInfo {
    public enum Step { PREPARE, COPY, LOAD, CREATE_APPLICATION, DONE }

    public String pluginName;
    public long installTime;
    public int repeatCount;
    public Step currentStep = Step.PREPARE;
    public int errorCode;
    public String errorMessage;
    public long startTime;

    public PluginInitInfo(String pluginName) {
        this.pluginName = pluginName;
        this.startTime = System.currentTimeMillis();
    }

    public String getTimeInfo() {
        return "start=" + startTime + ",cost=" + installTime + "ms";
    }
}
