/*
 * Pairs a value with an optional type tag and builds a display label once, in the constructor. The
 * static factories turn parallel type and value arrays into lists of these, and toString returns
 * the label.
 */
package com.ixridor.scanwiz.result;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LabeledValue {

    private String type;
    private String value;
    private String label;

    public LabeledValue(String type, String value) {
        // A null or empty type is kept unchanged. Any other type is upper-cased in the default
        // locale.
        this.type = TextUtils.isEmpty(type) ? type : type.toUpperCase();
        this.value = value;
        // For example, value "555" with type "cell" gives the label "555 (CELL)", and value "555"
        // with no type gives "555".
        this.label = (TextUtils.isEmpty(this.type)) ? this.value : String.format(Locale.US, "%s (%s)", this.value, this.type);
    }

    public static List<LabeledValue> singletonList(String value) {
         return LabeledValue.fromValues(new String[] { value });
    }

    public static List<LabeledValue> fromValues(String[] values) {
        return LabeledValue.fromTypesAndValues(null, values);
    }

    public static List<LabeledValue> fromTypesAndValues(String[] types, String[] values) {
        // Types are matched to values by index. A null types array, or one shorter than values,
        // gives null types for the remaining values: types {"home"} with values {"a","b"} gives
        // labels "a (HOME)" and "b". A null values array throws NullPointerException at
        // values.length.
        List<LabeledValue> labeledValueList = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            String type = (types != null && i < types.length) ? types[i] : null;
            labeledValueList.add(new LabeledValue(type, values[i]));
        }
        return labeledValueList;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    @Override public String toString() {
        return label;
    }
}
