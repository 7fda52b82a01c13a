// Stand-in for React Native's ViewManager (react-android): makes a native view for a JavaScript component,
// sets its @ReactProp props by reflection and receives its commands.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View, C> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(ThemedReactContext reactContext) {
        T view = createViewInstance(reactContext);
        addEventEmitters(reactContext, view);
        return view;
    }

    protected void addEventEmitters(ThemedReactContext reactContext, T view) {
    }

    /** Sets each prop through the @ReactProp setter of its name; a null value gives the setter's default. */
    public void updateProperties(T viewToUpdate, ReadableMap props) throws ReflectiveOperationException {
        for (Method method : getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop == null || !props.hasKey(prop.name())) continue;
            Class<?> type = method.getParameterTypes()[1];
            Object value = props.isNull(prop.name()) ? null : props.toHashMap().get(prop.name());
            if (type == boolean.class) value = value == null ? prop.defaultBoolean() : value;
            else if (type == int.class) value = value == null ? prop.defaultInt() : ((Number) value).intValue();
            else if (type == float.class) value = value == null ? prop.defaultFloat() : ((Number) value).floatValue();
            else if (type == double.class) value = value == null ? prop.defaultDouble() : ((Number) value).doubleValue();
            else if (type == Integer.class && value != null) value = ((Number) value).intValue();
            method.invoke(this, viewToUpdate, value);
        }
    }

    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    public void receiveCommand(T root, String commandId, ReadableArray args) {
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }
}
