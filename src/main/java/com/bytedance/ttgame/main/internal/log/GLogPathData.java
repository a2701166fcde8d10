/*
 * Immutable record of one traced step, made through its Builder. The step is fixed by the
 * Builder's constructor, the other six fields are optional chained setters, and build() copies
 * them into final fields. toString writes every field into a fresh JSON object on each call.
 */
package com.bytedance.ttgame.main.internal.log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One step of a traced flow (login, init, ...): where it happened and what was decided.
 * toString() gives the JSON form that is stored and uploaded.
 */
public class GLogPathData {
    public final String currentStep;
    public final String currentClass;
    public final String currentMethod;
    public final String currentLogic;
    public final String currentPage;
    public final String errorCode;
    /**
     * Held by reference, so later changes the caller makes to this JSONObject appear in toString.
     */
    public final JSONObject extra;
    public final long time;

    private GLogPathData(Builder builder) {
        currentStep = builder.currentStep;
        currentClass = builder.currentClass;
        currentMethod = builder.currentMethod;
        currentLogic = builder.currentLogic;
        currentPage = builder.currentPage;
        errorCode = builder.errorCode;
        extra = builder.extra;
        // Stamped here, so time is when build() ran, not when the Builder was made; each build()
        // call gets its own time.
        time = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        // Android's org.json drops a key whose value is null, so unset fields are left out. For
        // example, a Builder with only step "login" and error code "1" gives the keys step,
        // error_code and time.
        try {
            json.put("step", currentStep);
            json.put("class", currentClass);
            json.put("method", currentMethod);
            json.put("logic", currentLogic);
            json.put("page", currentPage);
            json.put("error_code", errorCode);
            json.put("extra", extra);
            json.put("time", time);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public static class Builder {
        /**
         * The only final Builder field, so the step name must be given when the Builder is
         * created.
         */
        private final String currentStep;
        private String currentClass;
        private String currentMethod;
        private String currentLogic;
        private String currentPage;
        private String errorCode;
        private JSONObject extra;

        public Builder(String currentStep) {
            this.currentStep = currentStep;
        }

        public Builder setCurrentClass(String currentClass) {
            this.currentClass = currentClass;
            return this;
        }

        public Builder setCurrentMethod(String currentMethod) {
            this.currentMethod = currentMethod;
            return this;
        }

        public Builder setCurrentLogic(String currentLogic) {
            this.currentLogic = currentLogic;
            return this;
        }

        public Builder setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
            return this;
        }

        public Builder setErrorCode(String errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setExtra(JSONObject extra) {
            this.extra = extra;
            return this;
        }

        public GLogPathData build() {
            return new GLogPathData(this);
        }
    }
}
