/*
 * Resolves named values through a chain of providers. Each of the five lookups on the base class
 * forwards to the fallback provider, and returns null when there is no fallback. The no-argument
 * constructor links a new provider to a shared default. Subclasses therefore override only the
 * lookups they can answer and inherit the rest. The default provider answers config lookups from
 * lazily loaded settings, and extra lookups from the record's registered parameter providers.
 */
package com.bytedance.crashthanos.runtime;

import com.bytedance.crashthanos.CrashContext;
import com.bytedance.crashthanos.CrashParamProvider;
import com.bytedance.crashthanos.CrashRecord;
import com.bytedance.crashthanos.entity.SettingsEntity;

import java.util.List;
import java.util.Map;

public class ChainedProvider {
    private ChainedProvider fallback = null;
    /**
     * This instance is built while the static field is still unassigned, so its no-argument
     * constructor stores a null fallback. That makes this instance the end of every chain, and its
     * inherited default and local lookups return null.
     */
    private static final ChainedProvider DEFAULT_PROVIDER = new ChainedProvider() {
        SettingsEntity config = null;

        @Override
        public Object getConfigValue(final String name) {
            // The settings are loaded on the first config lookup and cached in this field for
            // later calls.
            if (config == null) {

                config = SettingsEntity.load(CrashContext.getContext());
            }
            return config.getJson().opt(name);
        }

        @Override
        public Object getExtraValue(CrashRecord record, final String name) {
            final List<CrashParamProvider> paramProviders = CrashContext.getRegistry().getProvidersFor(record);
            if (paramProviders == null) return null;
            for (int i = 0; i < paramProviders.size(); i++) {
                try {
                    final CrashParamProvider provider = paramProviders.get(i);
                    final Map<String, Object> values = provider.getParams(record);
                    // The first provider whose map holds the key wins, even when its value is
                    // null. A provider that throws is skipped and the search moves to the next
                    // one.
                    if (values != null && values.containsKey(name)) {
                        return values.get(name);
                    }
                } catch (Throwable ignore) {

                }
            }
            return null;
        }

        @Override
        public Object getRawValue(final String name) {
            return null;
        }
    };

    ChainedProvider(ChainedProvider fallback) {
        this.fallback = fallback;
    }

    ChainedProvider() {
        this(DEFAULT_PROVIDER);
    }

    public Object getConfigValue(String name) {
        return fallback != null ? fallback.getConfigValue(name) : null;
    }

    public Object getExtraValue(CrashRecord record, String name) {
        return fallback != null ? fallback.getExtraValue(record, name) : null;
    }

    public Object getRawValue(String name) {
        return fallback != null ? fallback.getRawValue(name) : null;
    }

    public Object getDefaultValue(String name) {
        return fallback != null ? fallback.getDefaultValue(name) : null;
    }

    public Object getLocalValue(String name) {
        return fallback != null ? fallback.getLocalValue(name) : null;
    }
}
