/*
 * Mutable settings for the assist service: enabled and forced flags, two sample-rate integers, and
 * an AssistParams holding a process name, a scene and four ratios. Nothing here validates values;
 * setters store them as given and getters return the stored references, so callers that share
 * DEFAULT or a params object see each other's changes.
 */
package com.bytedance.watson.assist.api;

import com.meituan.robust.ChangeQuickRedirect;

public class AssistConfig {
    public static ChangeQuickRedirect redirect;
    /**
     * Shared instance built with the defaults below; because it is neither final nor copied on
     * read, any code may reassign or mutate it for every holder of the reference.
     */
    public static AssistConfig DEFAULT = new AssistConfig();
    private boolean enabled = true;
    private boolean forced = false;
    private AssistParams params = new AssistParams();
    private int cpuSampleRate = 37;
    private int frameSampleRate = 30;

    public static class AssistParams {
        public static ChangeQuickRedirect redirect;
        private String processName;
        private String scene;
        private float ratioFirst;
        private float ratioSecond;
        private float ratioThird;
        private float ratioFourth;

        /**
         * Starts with process name "unknown", scene "default" and all four ratios at 0; there are
         * no setters for the name or the scene, so they keep these values.
         */
        public AssistParams(){
            this.processName="unknown";
            this.scene="default";
            this.ratioFirst=0.0f;
            this.ratioSecond=0.0f;
            this.ratioThird=0.0f;
            this.ratioFourth=0.0f;
        }

        public float getRatioFirst() {
            return this.ratioFirst;
        }

        public void setRatioFirst(float ratio) {
            this.ratioFirst=ratio;
        }

        public float getRatioSecond() {
            return this.ratioSecond;
        }

        public void setRatioSecond(float ratio) {
            this.ratioSecond=ratio;
        }

        public float getRatioThird() {
            return this.ratioThird;
        }

        public void setRatioThird(float ratio) {
            this.ratioThird=ratio;
        }

        public float getRatioFourth() {
            return this.ratioFourth;
        }

        public void setRatioFourth(float ratio) {
            this.ratioFourth=ratio;
        }
    }

    public AssistConfig(){
    }

    /**
     * Keeps the given params reference, null included; the other fields take the defaults above,
     * and getParams returns the same object.
     */
    public AssistConfig(AssistParams params) {
        this.params=params;
    }

    public AssistParams getParams(){
        return this.params;
    }

    public void setParams(AssistParams params){
        this.params=params;
    }

    public int getCpuSampleRate(){
        return this.cpuSampleRate;
    }

    public void setCpuSampleRate(int rate){
        this.cpuSampleRate=rate;
    }

    public int getFrameSampleRate(){
        return this.frameSampleRate;
    }

    public void setFrameSampleRate(int rate){
        this.frameSampleRate=rate;
    }

    public void setForced(boolean forced){
        this.forced=forced;
    }

    public void setEnabled(boolean enabled){
        this.enabled=enabled;
    }

    public boolean isForced(){
        return this.forced;
    }

    public boolean isEnabled(){
        return this.enabled;
    }
}
