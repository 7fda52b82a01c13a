// Stand-in for React Native's ReadableArray (react-android): an array handed in from JavaScript.
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
    ArrayList<Object> toArrayList();
}
