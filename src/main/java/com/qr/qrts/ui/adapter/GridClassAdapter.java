/*
 * A grid adapter of radio buttons for sub-categories. It keeps two views of the same data: a
 * collapsed list of at most the first four entries and the full expanded list. mData points at
 * whichever one is shown, and switchView flips it. A checks list parallel to the full data marks
 * exactly one entry as selected, the first one at setup. checkRadio moves the selection, and
 * getView reads it.
 */
package com.qr.qrts.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.qr.qrts.R;
import com.qr.qrts.data.entity.ClassifyHead;

import java.util.ArrayList;
import java.util.List;

public class GridClassAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Points at either collapsedList or expandedList; switchView tells them apart by reference.
     */
    private List<ClassifyHead.SubClassify> mData;
    /**
     * One flag per entry of the full data, indexed by position.
     */
    private List<Boolean> checks = new ArrayList<>();
    private ArrayList<ClassifyHead.SubClassify> collapsedList = new ArrayList<>();
    private ArrayList<ClassifyHead.SubClassify> expandedList = new ArrayList<>();

    public GridClassAdapter(Context context, List<ClassifyHead.SubClassify> data) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);

        setDataSet(data);
    }

    private void setDataSet(List<ClassifyHead.SubClassify> data) {
        if (!expandedList.isEmpty())
            expandedList.clear();
        if (!collapsedList.isEmpty())
            collapsedList.clear();
        if (!checks.isEmpty())
            checks.clear();

        // data must be non-null; its entries are copied, so later changes to the caller's list are
        // not seen.
        expandedList.addAll(data);

        // collapsed view shows at most the first four entries
        collapsedList.addAll(expandedList.subList(0, Math.min(4, expandedList.size())));

        // The grid starts collapsed.
        mData = collapsedList;

        //设置checks
        for (int i = 0; i < data.size(); i++) {
            // Only index 0 starts checked, so a fresh grid selects the first entry.
            if (i > 0) {
                checks.add(false);
            } else {
                checks.add(true);
            }
        }
    }

    public void switchView() {
        if (mData == null || collapsedList == null || expandedList == null) {
            return;
        }

        // Reference comparison: any state other than collapsed switches back to collapsed.
        if (mData == collapsedList) {
            mData = expandedList;
        } else {
            mData = collapsedList;
        }

        notifyDataSetChanged();
    }

    public void checkRadio(int position) {
        // Positions outside the full data are ignored, with no change and no refresh.
        if (position < 0 || position >= checks.size()) {
            return;
        }

        // Clearing every flag before setting one keeps exactly one entry checked.
        for (int i = 0; i < checks.size(); i++) {
            checks.set(i, false);
        }
        checks.set(position, true);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is no view to reuse; reused rows get their holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.classify_grid_class, parent,false);
            holder.radioBtn = convertView.findViewById(R.id.class_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ClassifyHead.SubClassify item = mData.get(position);
        holder.radioBtn.setText(item.getTname());
        // Collapsed positions are the first four of the full list, so the same index is valid in
        // checks in either view.
        holder.radioBtn.setChecked(checks.get(position));

        return convertView;
    }

    private final class ViewHolder {
        RadioButton radioBtn;
    }
}
