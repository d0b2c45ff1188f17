/* Stand-in for the Android-PickerView (contrarywind) library (served by no registry): only the members this app calls. */
package com.contrarywind.adapter;

/** Supplies the items shown by a WheelView. */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
