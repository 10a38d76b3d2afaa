/*
 * Callback through which FilterExpandableAdapter reports the index chosen in its first group and
 * the combined filter value after each selection.
 */
package com.elnera.adapter;

public interface SelectionListener {

	public void onIndexSelected(int index);

	public void onValueSelected(String value);

}
