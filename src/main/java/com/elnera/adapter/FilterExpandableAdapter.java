/*
 * Drives a three-level cascading filter in an ExpandableListView. Group titles and the first two
 * option lists come from string array resources. The third list holds titles of type 1 or type 4
 * tasks loaded through TaskManager. Only the first groupCount groups are shown. When a row is
 * tapped, ChildClickListener calls onOptionSelected, which stores the chosen text, widens or
 * narrows groupCount, may swap the third list, informs the SelectionListener and refreshes the
 * list. Each group header shows its title and current choice.
 */
package com.elnera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnera.R;
import com.elnera.model.DataTask;
import com.elnera.util.TaskManager;

import java.util.ArrayList;

public class FilterExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;

	private LayoutInflater inflater;

	/**
	 * options[g] is the child list for group g; options[2] is switched between typeNames and
	 * categoryNames as the second group changes.
	 */
	private String[][] options = new String[3][];
	private String[] groupTitles = new String[3];

	/**
	 * Number of visible groups, from 1 to 3; starting at 1 means only the first group shows until
	 * a choice widens the filter.
	 */
	private int groupCount = 1;

	private SelectionListener listener = null;

	/**
	 * Chosen option text per group, shown in that group's header; an empty string means nothing is
	 * chosen yet.
	 */
	private String[] selected = { "", "", "" };
	
	private String[] typeNames = null;
	private String[] categoryNames = null;

	public FilterExpandableAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		groupTitles = this.context.getResources().getStringArray(R.array.filter_group_titles);
		this.options[0] = this.context.getResources().getStringArray(R.array.filter_option_channel);
		this.options[1] = this.context.getResources().getStringArray(R.array.filter_option_device);
		// Type 1 task titles fill the third group after the first option of group 1 is chosen;
		// type 4 titles fill it after any other option.
		ArrayList<DataTask> types = TaskManager.getInstance(context).getTasksByType(1);
		ArrayList<DataTask> categories = TaskManager.getInstance(context).getTasksByType(4);
		this.typeNames = new String[types.size()];
		
		for (int i = 0; i < types.size(); i++) {
			this.typeNames[i] = types.get(i).getTitle();
		}
		
		this.categoryNames = new String[categories.size()];
		for (int i = 0; i < categories.size(); i++) {
			this.categoryNames[i] = categories.get(i).getTitle();
		}
		
		// The third group defaults to the type names, matching the first option of the second
		// group.
		this.options[2] = this.typeNames;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getOption(groupPosition, childPosition);
	}

	public String getOption(int groupPosition, int childPosition) {
		return this.options[groupPosition][childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this.options[groupPosition].length;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so each row gets its own tag array and click
		// listener.
		View view = inflater.inflate(R.layout.item_filter_exoption, null);
		TextView textView = (TextView) view
				.findViewById(R.id.tv_filter_exoption);
		textView.setText(getOption(groupPosition, childPosition));
		// The {group, child} pair lets ChildClickListener find the same option again when the row
		// is tapped.
		view.setTag(new int[] { groupPosition, childPosition });
		view.setOnClickListener(new ChildClickListener(this,parent));

		return view;
	}

	 
      
	@Override
	public Object getGroup(int groupPosition) {
		return getGroupOptions(groupPosition);
	}

	public String[] getGroupOptions(int groupPosition) {
		return this.options[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return groupCount;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_filter_expand_root, null);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.iv_filter_expand_indicate);
		TextView titleView = (TextView) view
				.findViewById(R.id.tv_filter_expand_root);
		TextView selectedView = (TextView) view
				.findViewById(R.id.tv_filter_expand_status);

		// The indicator image reflects the group's current expanded state each time the header is
		// drawn.
		if (isExpanded) {
			imageView.setImageResource(R.drawable.bg_collapse);
		} else {
			imageView.setImageResource(R.drawable.bg_expand);
		}
		titleView.setText(groupTitles[groupPosition]);
		selectedView.setText(selected[groupPosition]);

		return view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Records the tapped option and reshapes the filter. Choosing child 0 in group 0 shows two
	 * groups and reports an empty value, while choosing child 2 in group 0 keeps one group and
	 * reports that option's text directly. A choice in group 1 opens the third group with type or
	 * category names. A choice in group 2 reports all three choices joined by hyphens, for example
	 * "A-B-C".
	 */
	public void onOptionSelected(int groupPosition, int childPosition) {
		this.selected[groupPosition] = this.options[groupPosition][childPosition];
		if (groupPosition == 0) {
			if (this.listener != null) {
				// The index is reported before the value, so the listener learns the position
				// first.
				listener.onIndexSelected(childPosition);
			}
			if (childPosition == 0) {
				// Only the first option of group 0 leads into further groups; choices in groups 1
				// and 2 are cleared either way because they belonged to the earlier path.
				this.groupCount = 2;
				this.selected[1] = "";
				this.selected[2] = "";
				if (this.listener != null) {
					listener.onValueSelected("");
				}
			} else {
				this.groupCount = 1;
				this.selected[1] = "";
				this.selected[2] = "";
				if (this.listener != null) {
					listener.onValueSelected(this.selected[0]);
				}
			}

		} else if (groupPosition == 1) {
			if (childPosition == 0) {
				// The third group's list depends on the second choice: child 0 gives type names,
				// any other child gives category names.
				this.options[2] = this.typeNames;
			} else{
				this.options[2] = this.categoryNames;
			}
			this.groupCount = 3;
			// The third choice is reset because its list may have just been swapped; the empty
			// value tells the listener the filter is not complete.
			this.selected[2] = "";
			if (this.listener != null) {
				listener.onValueSelected("");
			}
		} else {
			if (this.listener != null) {
				listener.onValueSelected(this.selected[0] + "-"
						+ this.selected[1] + "-" + this.selected[2]);
			}
		}
		// Needed so the list redraws with the new group count and header texts.
		notifyDataSetChanged();

	}

	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}

}
