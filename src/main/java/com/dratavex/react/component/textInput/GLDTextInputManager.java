/*
 * Exposes a Material TextInputEditText to React Native as the native component GLDTextInput. React
 * props are mapped onto view setters for text, password masking, hint, colors, editability, line
 * count, length limit, IME action, select-on-focus and underline tint. Each key the view receives
 * is wrapped in a non-coalescing event and dispatched under the native name onNativeKey, which is
 * exported so JS handlers see it as onKey. The most recently created view is kept in a field so
 * the bridge methods can read its text and query or change its focus.
 */
package com.dratavex.react.component.textInput;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.text.DefaultStyleValuesUtil;
import com.google.android.material.textfield.TextInputEditText;

import java.util.LinkedList;
import java.util.Map;

import javax.annotation.Nullable;

public class GLDTextInputManager extends SimpleViewManager<TextInputEditText> {
    /**
     * Overwritten by every createViewInstance call, so value, isFocus, clearFocus and setFocus act
     * only on the latest view this manager created.
     */
    private TextInputEditText refView;

    @Override
    protected TextInputEditText createViewInstance(ThemedReactContext reactContext) {
        TextInputEditText textInputEditText = new TextInputEditText(reactContext);
        // Must be stored before the view is returned so the bridge methods can reach it as soon as
        // it is mounted.
        this.refView = textInputEditText;
        return textInputEditText;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Command IDs exported to JS through getCommandsMap; JS sends the integer, not the name.
     */
    private static final int ON_FOCUS = 1;
    private static final int ON_BLUR = 2;

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of(
                "setFocus", ON_FOCUS,
                "clearFocus", ON_BLUR
        );
    }

    @Override
    public void receiveCommand(TextInputEditText textInput, String commandId, ReadableArray args) {
    }

    public static final String REACT_CLASS = "GLDTextInput";
    public static final String NATIVE_EVENT_NAME = "onNativeKey";
    public static final String JS_EVENT_NAME = "onKey";
    /**
     * Maps the native event name to the JS prop name, so dispatching an event named onNativeKey
     * calls the component's onKey handler.
     */
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>builder()
                .put(NATIVE_EVENT_NAME, MapBuilder.of("registrationName", JS_EVENT_NAME))
                .build();
    }

    /**
     * Carries one Android KeyEvent from the view to JS, tagged with the id of the view that
     * received it.
     */
    class SampleEvent extends Event<SampleEvent> {

        private final KeyEvent keyEvent;

        public SampleEvent(int viewId, KeyEvent keyEvent) {
            super(viewId);
            this.keyEvent = keyEvent;
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
        }

        /**
         * Builds the JS payload: action is the KeyEvent action code (for example 0 for down, 1 for
         * up), keyCode is the Android key code, and key is whatever KeyEvent.getCharacters
         * returns, which Android fills only for multi-character events.
         */
        private WritableMap serializeEventData() {
            WritableMap eventData = Arguments.createMap();
            eventData.putInt("action", keyEvent.getAction());
            eventData.putInt("keyCode", keyEvent.getKeyCode());
            eventData.putString("key", keyEvent.getCharacters());
            eventData.putInt("target", getViewTag());
            return eventData;
        }

        @Override
        public boolean canCoalesce() {
            // Returning false keeps a pair of down and up events for the same key as two separate
            // deliveries instead of merging them into the last one.
            return false;
        }

        @Override
        public String getEventName() {
            return NATIVE_EVENT_NAME;
        }
    }

    @Override
    protected void addEventEmitters(final ThemedReactContext reactContext, final TextInputEditText textInput) {
        super.addEventEmitters(reactContext, textInput);

        // Every key event is forwarded to JS, including both the down and the up of one press.
        textInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.i("GLDTextInputEditText", event.toString());
                EventDispatcher eventDispatcher = reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();
                eventDispatcher.dispatchEvent(new SampleEvent(v.getId(), event));
                // Returning false leaves the key unconsumed, so the view still performs its normal
                // handling such as inserting the character.
                return false;
            }
        });
    }

    @ReactMethod
    public void value(Promise promise) {
        // Resolves with a String copy of the current text, since the bridge cannot carry an Editable.
        promise.resolve(this.refView.getText().toString());
    }

    @ReactMethod
    public void isFocus(Promise promise) {
        promise.resolve(this.refView.hasFocus());
    }

    @ReactMethod
    public void clearFocus() {
        this.refView.clearFocus();
    }

    @ReactMethod
    public void setFocus() {
        // Focus is requested first because the input method shows the keyboard for the view that
        // holds focus.
        this.refView.requestFocus();
        // 获取焦点后显示软键盘
        InputMethodManager inputManager = (InputMethodManager) refView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
        inputManager.showSoftInput(refView, InputMethodManager.SHOW_IMPLICIT);
    }

    // 设置值
    @ReactProp(name = "value")
    public void setValue(TextInputEditText textInput, String value) {
        textInput.setText(value);
    }

    // 设置是否显示密文
    @ReactProp(name = "secureTextEntry", defaultBoolean = true)
    public void setSecureTextEntry(TextInputEditText textView, Boolean secure) {
        // A null value is treated as true, matching the declared default. Both branches replace the
        // whole input type, so any other type flags previously set are lost.
        if (secure == null || secure)
            textView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        else
            textView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    // 设置占位文字
    @ReactProp(name = "placeholder")
    public void setPlaceholder(TextInputEditText view, String hint) {
        view.setHint(hint);
    }

    @ReactProp(name = "placeholderTextColor", customType = "Color")
    public void setPlaceholderTextColor(TextInputEditText view, @Nullable Integer color) {
        if (color == null) {
            view.setHintTextColor(DefaultStyleValuesUtil.getDefaultTextColorHint(view.getContext()));
        } else {
            view.setHintTextColor(color);
        }
    }

    // 设置是否可编辑
    @ReactProp(name = "editable", defaultBoolean = true)
    public void setEditable(TextInputEditText textInput, boolean editable) {
        // Disabling the view blocks both typing and focus, not just editing.
        textInput.setEnabled(editable);
    }

    // 设置显示行数
    @ReactProp(name = "numberOfLines", defaultInt = 1)
    public void setNumLines(TextInputEditText textInput, int numLines) {
        // Fixes the height to exactly this many lines rather than setting a minimum or maximum.
        textInput.setLines(numLines);
    }

    // 设置输入框的最大长度
    @ReactProp(name = "maxLength")
    public void setMaxLength(TextInputEditText textInput, @Nullable Integer maxLength) {
        // Rebuilds the filter array so it holds at most the one requested length limit while
        // keeping every other filter.
        InputFilter[] filters = textInput.getFilters();
        InputFilter[] newFilters = new InputFilter[0];

        if (maxLength == null) {
            // With maxLength null every LengthFilter is dropped; for example [LengthFilter(10)]
            // leaves an empty list, so newFilters stays the empty array and the limit is removed.
            if (filters.length > 0) {
                LinkedList<InputFilter> list = new LinkedList<>();
                for (int i = 0; i < filters.length; i++) {
                    if (!(filters[i] instanceof InputFilter.LengthFilter))
                        list.add(filters[i]);
                }
                if (!list.isEmpty()) {
                    newFilters = list.toArray(new InputFilter[list.size()]);
                }
            }
        } else {
            if (filters.length > 0) {
                boolean replaced = false;
                // An existing LengthFilter is replaced in place, so [A, LengthFilter(10)] with
                // maxLength 5 becomes [A, LengthFilter(5)] using the same array.
                for (int i = 0; i < filters.length; i++) {
                    if (filters[i] instanceof InputFilter.LengthFilter) {
                        filters[i] = new InputFilter.LengthFilter(maxLength);
                        replaced = true;
                    }
                }
                // No length filter was present, so one is appended: [A] with maxLength 5 becomes
                // [A, LengthFilter(5)].
                if (!replaced) {
                    InputFilter[] tmpFilters = new InputFilter[filters.length + 1];
                    System.arraycopy(filters, 0, tmpFilters, 0, filters.length);
                    tmpFilters[filters.length] = new InputFilter.LengthFilter(maxLength);
                    newFilters = tmpFilters;
                } else {
                    newFilters = filters;
                }
            } else {
                newFilters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
            }
        }
        textInput.setFilters(newFilters);
    }

    // 设置键盘按键内容
    @ReactProp(name = "returnKeyType")
    public void setReturnKeyType(TextInputEditText textInput, @Nullable String returnKeyType) {
        // DONE is used when the prop is null and also when the string matches none of the cases,
        // because the default branch leaves it unchanged.
        int flag = EditorInfo.IME_ACTION_DONE;
        if (returnKeyType != null) {
            switch (returnKeyType) {
                case "done":
                    flag = EditorInfo.IME_ACTION_DONE;
                    break;
                case "none":
                    flag = EditorInfo.IME_ACTION_NONE;
                    break;
                case "go":
                    flag = EditorInfo.IME_ACTION_GO;
                    break;
                case "search":
                    flag = EditorInfo.IME_ACTION_SEARCH;
                    break;
                case "send":
                    flag = EditorInfo.IME_ACTION_SEND;
                    break;
                case "next":
                    flag = EditorInfo.IME_ACTION_NEXT;
                    break;
                case "previous":
                    flag = EditorInfo.IME_ACTION_PREVIOUS;
                    break;
                default:
                    break;
            }
        }
        // Replaces all IME options with the single action value.
        textInput.setImeOptions(flag);
    }

    // 设置获取焦点时是否全选文本
    @ReactProp(name = "selectTextOnFocus", defaultBoolean = false)
    public void setSelectTextOnFocus(TextInputEditText view, boolean selectTextOnFocus) {
        view.setSelectAllOnFocus(selectTextOnFocus);
    }

    @ReactProp(name = "color", customType = "Color")
    public void setColor(TextInputEditText view, @Nullable Integer color) {
        if (color == null) {
            view.setTextColor(DefaultStyleValuesUtil.getDefaultTextColor(view.getContext()));
        } else {
            view.setTextColor(color);
        }
    }

    @ReactProp(name = "underlineColorAndroid", customType = "Color")
    public void setUnderlineColor(TextInputEditText view, @Nullable Integer underlineColor) {
        Drawable backgroundDrawable = view.getBackground();
        // Drawables loaded from one resource share their constant state; mutating gives this view
        // its own copy so the tint does not spread to other inputs.
        if (backgroundDrawable.getConstantState() != null) {
            try {
                backgroundDrawable = backgroundDrawable.mutate();
            } catch (NullPointerException e) {
                Log.e("underlineColorAndroid", "NullPointerException when setting underlineColorAndroid for TextInput", e);
            }
        }
        if (underlineColor == null) {
            backgroundDrawable.clearColorFilter();
        } else {
            // SRC_IN keeps the drawable's alpha shape and replaces its color, so only the visible
            // underline is tinted.
            backgroundDrawable.setColorFilter(underlineColor, PorterDuff.Mode.SRC_IN);
        }
    }
}
