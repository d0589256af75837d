// Stand-in for MPAndroidChart's IDataSet: a labelled list of entries with its colours.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    int getEntryIndex(Entry e);

    String getLabel();

    int getColor(int index);
}
