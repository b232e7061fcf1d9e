/*
 * Holds a GroupPatient list and a separate int count_num; nothing here ties count_num to the
 * list's size.
 */
package com.calnotix.ykpsychosis.model;

import java.util.List;

public class PatientList {

	private List<GroupPatient> datas;
	private int count_num;

	public List<GroupPatient> getDatas() {
		return datas;
	}
	public void setDatas(List<GroupPatient> datas) {
		this.datas = datas;
	}
	public int getCount_num() {
		return count_num;
	}
	public void setCount_num(int count_num) {
		this.count_num = count_num;
	}
}
