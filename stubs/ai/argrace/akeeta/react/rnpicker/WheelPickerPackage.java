/* Stand-in for the maker's own React Native wheel picker package (ai.argrace.akeeta.react.rnpicker),
 * served by no registry: one view manager "WheelPicker" on Android's NumberPicker, with the item
 * list ("data"), the selected index ("selectedItem") and an onItemSelected event carrying
 * {position, data}. */
package ai.argrace.akeeta.react.rnpicker;

import android.widget.NumberPicker;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WheelPickerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.<ViewManager>singletonList(new WheelPickerManager());
    }

    static class WheelPickerManager extends SimpleViewManager<NumberPicker> {
        private static final String EVENT = "topItemSelected";

        @Override
        public String getName() {
            return "WheelPicker";
        }

        @Override
        protected NumberPicker createViewInstance(ThemedReactContext context) {
            NumberPicker picker = new NumberPicker(context);
            picker.setOnValueChangedListener((view, oldVal, newVal) -> {
                WritableMap event = Arguments.createMap();
                event.putInt("position", newVal);
                String[] items = view.getDisplayedValues();
                event.putString("data", items != null && newVal < items.length ? items[newVal] : null);
                ((ReactContext) view.getContext()).getJSModule(RCTEventEmitter.class)
                        .receiveEvent(view.getId(), EVENT, event);
            });
            return picker;
        }

        @ReactProp(name = "data")
        public void setData(NumberPicker picker, ReadableArray data) {
            int size = data == null ? 0 : data.size();
            String[] items = new String[Math.max(size, 1)];
            items[0] = "";
            for (int i = 0; i < size; i++) {
                items[i] = data.getString(i);
            }
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(items.length - 1);
            picker.setDisplayedValues(items);
        }

        @ReactProp(name = "selectedItem")
        public void setSelectedItem(NumberPicker picker, int index) {
            picker.setValue(index);
        }

        @Override
        public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
            return MapBuilder.<String, Object>of(EVENT, MapBuilder.of("registrationName", "onItemSelected"));
        }
    }
}
