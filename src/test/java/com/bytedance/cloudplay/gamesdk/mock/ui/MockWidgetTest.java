/*
 * Builds a MockWidget on the application, with a listener that collects each MockCase it fires.
 * The test drives the widget's form by clicking views looked up by id. It checks what the mock
 * button does when a parameter holds bad text, and when no case has been chosen.
 */
package com.bytedance.cloudplay.gamesdk.mock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.bytedance.cloudplay.gamesdk.mock.MockCase;
import com.bytedance.cloudplay.gamesdk.mock.MockScene;
import com.bytedance.cloudplay.gamesdk.mock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MockWidgetTest {

    /** Pressing mock with non-numeric text in an integer param fires nothing and does not crash. */
    @Test
    public void nonNumericIntegerParamFiresNoMock() {
        MockWidget widget = new MockWidget(RuntimeEnvironment.getApplication());
        List<MockCase> fired = new ArrayList<>();
        widget.setMockListener(fired::add);
        // One pay case whose only parameter, code, holds the Integer 0; the text typed for it
        // later, 12a, is not a valid integer.
        MockCase mockCase = new MockCase();
        mockCase.setSceneName("pay");
        mockCase.setCallbackName("onPayResult");
        Map<String, Object> params = new HashMap<>();
        params.put("code", 0);
        mockCase.setParams(params);
        MockScene scene = new MockScene();
        scene.setName("pay");
        scene.setCases(Collections.singletonMap("success", mockCase));
        widget.setMockScene(scene);

        // The case is tapped before the text is entered, so the edit field holds 12a when mock is
        // pressed.
        widget.findViewById(R.id.mock_form_case).performClick();
        ((EditText) widget.findViewById(R.id.mock_form_param_edit)).setText("12a");
        widget.findViewById(R.id.mock_form_button_mock).performClick();

        assertTrue(fired.isEmpty());
    }

    /** Pressing mock before any case is tapped hands the listener no case instead of crashing. */
    @Test
    public void mockBeforeACaseIsTappedPassesNoCase() {
        MockWidget widget = new MockWidget(RuntimeEnvironment.getApplication());
        List<MockCase> fired = new ArrayList<>();
        widget.setMockListener(fired::add);

        // No case has been tapped on this fresh widget when the button is pressed.
        widget.findViewById(R.id.mock_form_button_mock).performClick();

        // A list holding one null shows the listener was called exactly once, with null as the
        // case.
        assertEquals(Collections.singletonList(null), fired);
    }
}
