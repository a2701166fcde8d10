/*
 * Checks that UnityExceptionPlugin reports a hit for an Error with no cause when its config
 * fetcher supplies a single crash portrait. The fetcher is the plugin's only source of portraits
 * and the place where it reports hits. The test therefore counts hits in a list filled by the
 * fetcher.
 */
package gsdk.impl.main.DEFAULT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.platform.godzilla.common.f;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The crash-fix plugin matches crash portraits against the uncaught throwable; an Error with no
 * cause is matched as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExceptionPluginTest {

    @Test
    public void errorWithoutCauseIsMatchedByItsClass() {
        f portrait = new f();
        // The portrait's field holds the fully qualified name of StackOverflowError, which is the
        // class of the error thrown below.
        portrait.i = StackOverflowError.class.getName();
        List<f> hits = new ArrayList<>();
        UnityExceptionPlugin plugin = new UnityExceptionPlugin(new UnityExceptionPlugin.ConfigFetcher() {
            @Override
            public List<f> getCrashPortraits() {
                return Collections.singletonList(portrait);
            }

            @Override
            public void onCrashPortraitHit(f crashPortrait) {
                hits.add(crashPortrait);
            }

            @Override
            public String getSdkVersion() {
                // Fixed version values, so the fetcher answers without any outside state.
                return "1.0.0";
            }

            @Override
            public int getUpdateVersion() {
                return 1;
            }
        }, "main");

        // The call gets the current thread and a new StackOverflowError with no cause; the test
        // expects true and exactly one recorded hit.
        assertTrue(plugin.a(Thread.currentThread(), new StackOverflowError()));
        assertEquals(1, hits.size());
    }
}
