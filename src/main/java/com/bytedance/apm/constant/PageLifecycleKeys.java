/*
 * Names the page lifecycle callbacks, plus the keys and values used to report start and page load
 * timing for activities and fragments.
 */
package com.bytedance.apm.constant;

public interface PageLifecycleKeys {
    /**
     * createViewName and onCreateViewEvent hold identical strings, as do viewCreatedName and
     * onViewCreatedEvent, so either constant of a pair matches the same callback name.
     */
    String createViewName = "onCreateView";
    String viewCreatedName = "onViewCreated";
    String activityCreatedName = "onActivityCreated";
    String logTag = "[tt_apm]";
    /**
     * startAction and startEvent are both "start", and pageLoadType and pageLoadEvent are both
     * "page_load".
     */
    String startAction = "start";
    String pageLoadType = "page_load";
    String sceneKey = "scene";
    String isFirstKey = "is_first";
    String isMainKey = "is_main";
    String pageTypeKey = "page_type";
    String activityType = "activity";
    String fragmentType = "fragment";
    String startModeKey = "start_mode";
    String startEvent = "start";
    String pageLoadEvent = "page_load";
    String methodTraceType = "method_trace";
    String jsonTraceType = "json_trace";
    String dbTraceType = "db_trace";
    String beginTimeKey = "begin_time";
    String endTimeKey = "end_time";
    String onCreateEvent = "onCreate";
    String onStartEvent = "onStart";
    String onResumeEvent = "onResume";
    String onWindowFocusChangedEvent = "onWindowFocusChanged";
    String onCreateViewEvent = "onCreateView";
    String onViewCreatedEvent = "onViewCreated";
    String onActivityCreatedEvent = "onActivityCreated";
    /**
     * The fragment event values equal the activity values "onCreate" and "onResume", so the string
     * alone cannot tell an activity step from a fragment step.
     */
    String onCreateFragmentEvent = "onCreate";
    String onResumeFragmentEvent = "onResume";
}
