/*
 * Small working replacement for the swipe layout library's list adapter (see SwipeLayout): a row
 * is generated once and filled each time it is shown, closed again when it is reused.
 */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

public abstract class BaseSwipeAdapter extends BaseAdapter {

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null)
            v = generateView(position, parent);
        else
            ((SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position))).close();
        fillValues(position, v);
        return v;
    }
}
