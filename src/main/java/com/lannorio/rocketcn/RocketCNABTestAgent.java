package com.lannorio.rocketcn;

import com.bytedance.ttgame.module.abtest.api.ABSettingUpdateListener;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.lannorio.Logger.Logger;
import com.lannorio.abtest.ABTestAgent;
import com.lannorio.abtest.ABTestListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Provide definition of each experiment and exposure of experiment groups.
 *
 */
public class RocketCNABTestAgent extends ABTestAgent {

    /**
     * Keys registered through this agent instance. It gates both re-registration and value lookup,
     * so a key registered elsewhere is treated as unknown here.
     */
    Set<String> testSet;

    public RocketCNABTestAgent() {
        testSet = new HashSet<>();
    }
    /**
     * Set ABTest listener
     *
     */
    @Override
    public void setABTestListener(final ABTestListener listener) {
        // Each call registers one more listener with the service, and none is ever removed. The
        // wrapper forwards every setting update to the given listener.
        RocketCn.getInstance().getComponent(IABTestService.class).registerListener(new ABSettingUpdateListener() {
            @Override
            public void onSettingUpdate() {
                Logger.d("RocketCN", "ABtest setting update");
                listener.onSettingUpdate();
            }
        });
    }

    /**
     * Register experiment
     *
     * @param key          Experiment key.
     * @param desc         Defenition of the experiment.
     * @param ower         The developer of the experiment.
     * @param defaultValue The default value of hitting group.
     */
    @Override
    public void registerExperiment(String key, String desc, String ower, String defaultValue) {
        String tag = "RocketCNSDK Agent";
        Logger.i(tag, "registerExperiment  key:" + key + " desc:" + desc + " ower:" + ower + " defaultValue:" + defaultValue);

        /**
         * This experiment has been registered, won't do register again
         */
        if(testSet.contains(key)) {
            Logger.i(tag, "Experiment: " + key + "already been  registered.");
            return ;
        }

        // The key is recorded only after the service call returns, so if that call throws, the key
        // stays unrecorded and a later call retries it.
        RocketCn.getInstance().getComponent(IABTestService.class).registerExperiment(key, desc, ower, defaultValue);

        /**
         * Add to dedicated test set
         */
        testSet.add(key);
    }

    /**
     * Get experiment group
     *
     * @param key          Experiment key.
     * @param desc         Defenition of the experiment.
     * @param ower         The developer of the experiment.
     * @param defaultValue The default value of hitting group.
     * @return The experiment value, or defaultValue if the experiment is not registered.
     */
    @Override
    public String getExperimentValue(String key, String desc, String ower, String defaultValue) {
        String tag = "RocketCNSDK Agent";
        Logger.i(tag, "getExperimentValue  key:" + key + " desc:" + desc + " ower:" + ower + " defaultValue:" + defaultValue);

        /**
         * If not registered, regard as error and return defaultValue
         */
        if(!testSet.contains(key)) {
            return defaultValue;
        }

        // Only the key reaches the service; desc, ower and defaultValue are not passed on for
        // registered experiments.
        return RocketCn.getInstance().getComponent(IABTestService.class).getExperimentValue(key);
    }
}
