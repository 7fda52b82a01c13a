/*
 * Drives the GLDTextInput view manager through the app's real React context under Robolectric.
 * Each test builds the main activity, takes the native module and a view created by the UI
 * manager, and places the view in a layout beside a focusable sibling. Props go in through
 * updateProperties as a JavaOnlyMap. Key events come back as RCTEventEmitter calls captured in
 * events, and promise answers collect in answers in call order.
 */
package com.dratavex.react.component.textInput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.gardevik.bim.MainActivity;
import com.gardevik.bim.MainApplication;
import com.google.android.material.textfield.TextInputEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GLDTextInputManagerTest {
    private MainActivity activity;
    private ReactApplicationContext context;
    private GLDTextInputManager manager;
    private TextInputEditText input;
    /**
     * Each element is the argument array of one RCTEventEmitter call: view id, event name, then
     * payload map.
     */
    private final List<Object[]> events = new ArrayList<>();
    /**
     * Resolved and rejected values both land here in call order, so tests read them by position.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The context comes from the application once the activity is set up; the cast holds only
        // if it is a ReactApplicationContext.
        context = (ReactApplicationContext) MainApplication.instance.getCurrentReactContext();
        manager = context.getNativeModule(GLDTextInputManager.class);
        // Only event-emitter calls are kept; every other JavaScript module call is ignored.
        context.addJSModuleCallListener((jsModule, method, args) -> {
            if (jsModule == RCTEventEmitter.class) events.add(args);
        });
        // The view comes from the manager registered under GLDTextInput, the same name the focus
        // test resolves to this native module.
        input = (TextInputEditText) context.getNativeModule(UIManagerModule.class)
                .resolveViewManager("GLDTextInput").createView(new ThemedReactContext(context, activity));
        // The key-event test expects this id as the event's target.
        input.setId(12);
        LinearLayout form = new LinearLayout(activity);
        // A second focusable view gives clearFocus somewhere to send focus, so isFocus can answer
        // false.
        View other = new View(activity);
        other.setFocusableInTouchMode(true);
        form.addView(other, 200, 60);
        form.addView(input, 200, 60);
        activity.addContentView(form, new LinearLayout.LayoutParams(-1, -1));
    }

    private PromiseImpl promise() {
        // Both callbacks keep only the first argument, so a rejection stores its error the same
        // way a resolve stores its value.
        return new PromiseImpl(args -> answers.add(args[0]), args -> answers.add(args[0]));
    }

    @Test
    public void propsFromJavaScriptReachTheView() throws Exception {
        JavaOnlyMap props = new JavaOnlyMap();
        props.putString("value", "abc");
        props.putString("placeholder", "密码");
        props.putDouble("placeholderTextColor", Color.GRAY);
        props.putDouble("color", Color.BLUE);
        props.putBoolean("secureTextEntry", false);
        props.putBoolean("editable", false);
        // Numbers arrive from JavaScript as doubles, so maxLength and the colors are put as
        // doubles.
        props.putDouble("maxLength", 5);
        props.putString("returnKeyType", "search");
        props.putBoolean("selectTextOnFocus", true);
        props.putDouble("underlineColorAndroid", Color.RED);

        // numberOfLines is sent in a second, separate update; both updates apply to the same view.
        manager.updateProperties(input, props);
        JavaOnlyMap lines = new JavaOnlyMap();
        lines.putDouble("numberOfLines", 2);
        manager.updateProperties(input, lines);

        assertEquals("abc", input.getText().toString());
        assertEquals("密码", input.getHint().toString());
        assertEquals(Color.GRAY, input.getCurrentHintTextColor());
        assertEquals(Color.BLUE, input.getCurrentTextColor());
        // secureTextEntry false gives the visible-password variation, not plain text.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, input.getInputType());
        assertFalse(input.isEnabled());
        assertEquals(2, input.getMaxLines());
        // maxLength becomes a LengthFilter, placed as the first input filter.
        assertEquals(5, ((InputFilter.LengthFilter) input.getFilters()[0]).getMax());
        // returnKeyType search maps to IME_ACTION_SEARCH.
        assertEquals(EditorInfo.IME_ACTION_SEARCH, input.getImeOptions());
    }

    @Test
    public void nullPropsRestoreDefaults() throws Exception {
        JavaOnlyMap props = new JavaOnlyMap();
        props.putDouble("maxLength", 5);
        props.putDouble("placeholderTextColor", Color.GRAY);
        manager.updateProperties(input, props);
        // A null value resets a key that was set earlier; keys never set before, such as
        // returnKeyType and secureTextEntry, are reset by null as well.
        props.putNull("maxLength");
        props.putNull("placeholderTextColor");
        props.putNull("returnKeyType");
        props.putNull("secureTextEntry");
        manager.updateProperties(input, props);
        // A null secureTextEntry leaves the hidden-password variation, unlike false, which gives
        // the visible one.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, input.getInputType());

        // A null maxLength removes the filter entirely instead of keeping one with another limit.
        assertEquals(0, input.getFilters().length);
        // The default hint colors are whatever a freshly made TextInputEditText carries, not a
        // fixed color.
        assertEquals(input.getHintTextColors(), new TextInputEditText(activity).getHintTextColors());
        // A null returnKeyType falls back to IME_ACTION_DONE.
        assertEquals(EditorInfo.IME_ACTION_DONE, input.getImeOptions());
    }

    @Test
    public void keyEventsGoToJavaScriptAsOnNativeKey() {
        // A single key-down produces exactly one onNativeKey event.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        assertEquals(1, events.size());
        assertEquals(12, events.get(0)[0]);
        assertEquals("onNativeKey", events.get(0)[1]);
        JavaOnlyMap data = (JavaOnlyMap) events.get(0)[2];
        assertEquals(KeyEvent.KEYCODE_ENTER, data.getInt("keyCode"));
        assertEquals(KeyEvent.ACTION_DOWN, data.getInt("action"));
    }

    @Test
    public void valueAndFocusMethodsAnswerForTheView() {
        input.setText("typed");
        // These manager methods take no view argument, yet they act on the input created in start.
        manager.setFocus();
        manager.isFocus(promise());
        manager.value(promise());
        manager.clearFocus();
        manager.isFocus(promise());

        // The order is isFocus true after setFocus, then the typed value, then isFocus false after
        // clearFocus.
        assertEquals(true, answers.get(0));
        assertEquals("typed", answers.get(1).toString());
        assertEquals(false, answers.get(2));
        // The native module found by name is this same manager instance.
        assertSame(manager, context.getNativeModule("GLDTextInput"));
    }
}
