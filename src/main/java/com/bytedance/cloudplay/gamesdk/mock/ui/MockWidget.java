/*
 * Shows a floating overlay that is a small icon until tapped, then expands into a form for firing
 * mock callbacks. setMockScene adds one button per case of a scene, and tapping a case locks both
 * spinners to that case's scene and callback names and adds editable parameter rows. The mock
 * button collects the spinners and rows into a MockCase through buildForm and passes it to the
 * listener from setMockListener. Expanding saves the icon's window position and resizes the
 * window, and collapsing by an icon tap or an outside click restores it, all through the inherited
 * windowParams and wm.
 */
package com.bytedance.cloudplay.gamesdk.mock.ui;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.bytedance.cloudplay.gamesdk.mock.MockCase;
import com.bytedance.cloudplay.gamesdk.mock.MockListener;
import com.bytedance.cloudplay.gamesdk.mock.MockScene;
import com.bytedance.cloudplay.gamesdk.mock.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MockWidget extends AbsFloatingWidget {

    /**
     * Fraction of display height the expanded panel takes, so a 2400 px tall display gives a 1920
     * px panel.
     */
    private static final float LOG_PANEL_HEIGHT = 0.8f;
    /**
     * Icon start offsets as fractions of screen width and height, turned into centre-relative
     * pixels by getInitPosition.
     */
    private static final float ICON_MARGIN_LEFT_SCALE = 0.0f;
    private static final float ICON_MARGIN_TOP_SCALE = 0.3f;

    private ViewGroup mIconView;
    private ViewGroup mExpandView;
    /**
     * Records which child is visible; switchLayoutState compares against it to skip repeated
     * toggles.
     */
    private boolean mExpand = false;
    /**
     * Icon window position saved on expand and restored on collapse.
     */
    private final Point lastWindowPoint = new Point();

    /**
     * Case buttons currently added to the detail layout, or null after clearMockScene.
     */
    private List<MockCaseButton> cases;
    /**
     * Parameter rows of the tapped case, or null before any tap, after clearMockCase, or when that
     * case has no params.
     */
    private List<MockParamEdit> params;
    private ViewGroup mockDetailLayout;
    private MockListener mockListener;

    private Spinner sceneSpinner;
    private TextView hintText;
    private Spinner callbackSpinner;

    /**
     * Names used to skip rebuilding when the same scene is set again or the same case is tapped
     * again.
     */
    private String currentMockScene;
    private String currentMockCase;

    public MockWidget(Context context) {
        this(context, null);
    }

    public MockWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public MockWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setMockListener(MockListener mockListener) {
        this.mockListener = mockListener;
    }

    private void init(Context context) {
        // Inflated without attaching so that addView below is where the icon joins this widget.
        mIconView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.mock_icon, this, false);
        mIconView.findViewById(R.id.mock_icon);
        {
            mIconView.setOnClickListener(view -> {
                switchLayoutState(!mExpand);
            });

            addView(mIconView);
        }

        mExpandView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.mock_detail, this, false);
        {
            mockDetailLayout = mExpandView.findViewById(R.id.mock_detail_layout);
            sceneSpinner = mockDetailLayout.findViewById(R.id.mock_form_spinner_scene);
            callbackSpinner = mockDetailLayout.findViewById(R.id.mock_form_spinner_callback);

            Button button = mockDetailLayout.findViewById(R.id.mock_form_button_mock);

            hintText = mockDetailLayout.findViewById(R.id.mock_form_text_hint);

            // This does nothing until a listener is set. buildForm can pass null to the listener
            // when either spinner is missing or no case has been tapped. Empty or non-numeric text
            // in an integer param fires no mock.
            button.setOnClickListener(view -> {
                if (mockListener != null) {
                    MockCase mockCase;
                    try {
                        mockCase = buildForm();
                    } catch (NumberFormatException e) {
                        return;
                    }
                    mockListener.onMock(mockCase);

                }
            });

            addView(mExpandView);
        }


        // Starts collapsed, with only the icon shown; ViewGroups skip onDraw unless
        // setWillNotDraw(false) is called.
        mIconView.setVisibility(View.VISIBLE);
        mExpandView.setVisibility(View.GONE);
        setWillNotDraw(false);
    }

    /**
     * Reads the selected spinner items and puts each parameter row's label and value into a map; a
     * repeated label keeps only the last row's value.
     */
    private MockCase buildForm() {

        // This returns null when the spinners were not found in the inflated layout, or while no
        // case has been tapped, so the spinners hold no item yet.
        if (sceneSpinner == null || callbackSpinner == null || sceneSpinner.getSelectedItem() == null) {
            return null;
        }

        MockCase mockCase = new MockCase();
        String scene = sceneSpinner.getSelectedItem().toString();
        String callback = callbackSpinner.getSelectedItem().toString();

        Map<String, Object> params = new HashMap<>();
        if (this.params != null) {
            for (MockParamEdit mockParamEdit : this.params) {
                params.put(mockParamEdit.getLabel(), mockParamEdit.getValue());
            }
        }
        mockCase.setSceneName(scene);
        mockCase.setCallbackName(callback);
        mockCase.setParams(params);
        return mockCase;
    }

    /**
     * Removes the parameter rows from the layout; currentMockCase is left as it is, so callers
     * that switch scene reset it themselves.
     */
    public void clearMockCase() {

        if (params != null) {
            for (MockParamEdit param : this.params) {
                mockDetailLayout.removeView(param);
            }
            params = null;
        }


    }

    /**
     * Removes only the case buttons; the hint text and spinner adapters stay unchanged.
     */
    public void clearMockScene() {
        if (cases != null) {
            for (MockCaseButton button : this.cases) {
                mockDetailLayout.removeView(button);
            }
            cases = null;
        }

    }

    /**
     * Case buttons go in at child index 3 plus their position, after the layout's first three
     * children, in the map's iteration order.
     */
    public void setMockScene(MockScene mockScene) {
        if (mockScene.getName().equals(currentMockScene)) {
            return;
        }

        clearMockScene();
        clearMockCase();
        // Cleared so that the first tap on a case in the new scene is not skipped as a repeat.
        currentMockCase = null;

        currentMockScene = mockScene.getName();

        hintText.setText(mockScene.getHint());

        List<MockCaseButton> cases = new ArrayList<>();
        int index = 0;
        for (Map.Entry<String, MockCase> mockSceneEntry : mockScene.getCases().entrySet()) {
            MockCaseButton button = new MockCaseButton(mockDetailLayout.getContext());
            button.setText(mockSceneEntry.getKey());
            mockDetailLayout.addView(button, 3 + index++);
            cases.add(button);

            final MockCase caze = mockSceneEntry.getValue();
            button.setOnClickListener(view -> {
                // Tapping the case already shown does nothing, which keeps any values already
                // typed into its rows.
                if (mockSceneEntry.getKey().equals(currentMockCase)) {
                    return;
                }

                // Old rows are removed before the new ones are added, so the rows of only one case
                // are ever present.
                clearMockCase();
                // Each spinner is disabled and given a one-item adapter, so its selection is
                // always that case's name.
                sceneSpinner.setFocusableInTouchMode(false);
                sceneSpinner.setEnabled(false);
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(mockDetailLayout.getContext(), android.R.layout.simple_spinner_dropdown_item, new String[]{caze.getSceneName()});
                sceneSpinner.setAdapter(spinnerAdapter);
                sceneSpinner.setSelection(0);

                callbackSpinner.setFocusableInTouchMode(false);
                callbackSpinner.setEnabled(false);
                ArrayAdapter<String> callbackAdapter = new ArrayAdapter<String>(mockDetailLayout.getContext(), android.R.layout.simple_spinner_dropdown_item, new String[]{caze.getCallbackName()});
                callbackSpinner.setAdapter(callbackAdapter);
                callbackSpinner.setSelection(0);

                if (caze.getParams() != null) {
                    List<MockParamEdit> params = new ArrayList<>();
                    int paramIndex = 0;
                    for (Map.Entry<String, Object> cazeParamEntry : caze.getParams().entrySet()) {
                        MockParamEdit paramEdit = new MockParamEdit(mockDetailLayout.getContext());

                        paramEdit.setLabel(cazeParamEntry.getKey());
                        paramEdit.setValue(cazeParamEntry.getValue());
                        // Rows are also inserted from index 3, which puts them ahead of the case
                        // buttons; with two params and two cases, children 3 and 4 become rows and
                        // 5 and 6 buttons.
                        mockDetailLayout.addView(paramEdit, 3 + paramIndex++);

                        params.add(paramEdit);
                    }
                    this.params = params;
                }
                // currentMockCase changes on every tap of a different case.
                currentMockCase = mockSceneEntry.getKey();
            });

        }


        // Stored so clearMockScene can remove these buttons later.
        this.cases = cases;
    }

    public void expand() {
        switchLayoutState(true);
    }

    /**
     * Expanding pins the window to the top with full display width and focus enabled so the
     * parameter rows can take typed input; collapsing puts the icon back at its saved spot,
     * unfocusable.
     */
    private void switchLayoutState(boolean expand) {
        if (mExpand == expand) {
            return;
        }

        mExpand = expand;
        if (mExpand) {
            // Saved before resetWindowLayout overwrites x and y with 0.
            this.lastWindowPoint.set(windowParams.x, windowParams.y);
            mIconView.setVisibility(View.GONE);
            Display defaultDisplay = getDisplay();
            // On a 1080x2400 display this gives a 1080x1920 window at 0,0.
            resetWindowLayout(0, 0, defaultDisplay.getWidth(), (int) (defaultDisplay.getHeight() * LOG_PANEL_HEIGHT), Gravity.TOP, true);
            mExpandView.setVisibility(View.VISIBLE);
        } else {
            mExpandView.setVisibility(View.GONE);
            resetWindowLayout(lastWindowPoint.x, lastWindowPoint.y, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, false);
            mIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing while windowParams is null. Only the non-focusable case adds
     * FLAG_NOT_FOCUSABLE; both keep FLAG_WATCH_OUTSIDE_TOUCH so outside taps are reported, and
     * FLAG_NOT_TOUCH_MODAL so those touches still reach the windows behind.
     */
    private void resetWindowLayout(int x, int y, int width, int height, int gravity, boolean focusable) {
        if (windowParams != null) {
            windowParams.x = x;
            windowParams.y = y;
            windowParams.width = width;
            windowParams.height = height;
            windowParams.gravity = gravity;
            if (focusable) {
                windowParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            } else {
                windowParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            }
            wm.updateViewLayout(this, windowParams);
        }
    }

    /**
     * On a 1080x2400 display: left 1080*(0-0.5) = -540, top 2400*(0.3-0.5) = -480, so the icon
     * starts at the left edge, above centre.
     */
    @Override
    protected Point getInitPosition(DisplayMetrics displayMetrics) {

        // offsets are relative to the screen center
        float marginLeft = displayMetrics.widthPixels * (ICON_MARGIN_LEFT_SCALE - 0.5f);
        float marginTop = displayMetrics.heightPixels * (ICON_MARGIN_TOP_SCALE - 0.5f);
        return new Point((int) marginLeft, (int) marginTop);

    }

    /**
     * Dragging is refused while expanded, so the panel stays pinned at the top.
     */
    @Override
    protected boolean isAllowDrag(MotionEvent event) {
        return !mExpand && super.isAllowDrag(event);
    }

    /**
     * Measures both children against the display size, including the hidden panel.
     */
    @Override
    protected void onAttached(Display display) {
        Point point = new Point();
        display.getSize(point);
        mIconView.measure(point.x, point.y);
        mExpandView.measure(point.x, point.y);
    }

    /**
     * Any touch outside the window collapses the panel back to the icon.
     */
    @Override
    protected void onClickOutSide() {
        switchLayoutState(false);
    }

}
