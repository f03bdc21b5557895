// Stand-in for Android-PickerView's OptionsPickerView (not served): a dialog listing the options; choosing
// one calls the listener with its index.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The library shows a wheel with a confirm button; show() here opens an AlertDialog list instead.
 */
public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final int textSize;
    private final int visibleCount;
    private final List<T> options = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int textSize, int visibleCount) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.textSize = textSize;
        this.visibleCount = visibleCount;
    }

    public void setPicker(List<T> options) {
        this.options.clear();
        this.options.addAll(options);
    }

    public void show() {
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(context, android.R.layout.simple_list_item_1, options) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                view.setGravity(Gravity.CENTER);
                return view;
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setAdapter(adapter, (d, which) -> {
                    // A row tap reports at once, with no confirm step; options2 and options3 are
                    // always 0.
                    if (listener != null) listener.onOptionsSelect(which, 0, 0, null);
                })
                .show();
        ListView list = dialog.getListView();
        if (options.size() > visibleCount) {
            View row = adapter.getView(0, null, list);
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            list.getLayoutParams().height = row.getMeasuredHeight() * visibleCount;
            list.requestLayout();
        }
    }
}
