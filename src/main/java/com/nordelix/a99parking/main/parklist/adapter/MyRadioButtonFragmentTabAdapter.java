/*
 * The constructor adds the first fragment to the container and starts listening to the radio
 * group. onCheckedChanged turns the checked id into a child index, and showTab shows that fragment
 * in one transaction, adding it on first use and hiding all the others. The order of children in
 * the group must match the order of the list, and the list must not be empty.
 */
package com.nordelix.a99parking.main.parklist.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Shows one fragment of the list in the container at a time: the first one at construction, then
 * the one whose radio button (by its index among the group's children) is checked.
 */
public class MyRadioButtonFragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
	private FragmentActivity mFragmentActivity;
	private List<Fragment> mFragments;
	private int mContainerId;
	private RadioGroup mRadioGroup;

	public MyRadioButtonFragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments,
			int containerId, RadioGroup radioGroup) {
		this.mFragmentActivity = fragmentActivity;
		this.mFragments = fragments;
		this.mContainerId = containerId;
		this.mRadioGroup = radioGroup;

		// 默认显示第一个fragment
		FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
		// Only added, not shown explicitly; a later showTab hides it when another tab is picked.
		ft.add(mContainerId, mFragments.get(0));
		ft.commit();

		mRadioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < group.getChildCount(); i++) {
			// Example: checking the third radio button gives index 2 and shows the third fragment;
			// children whose id does not match are skipped.
			if (group.getChildAt(i).getId() == checkedId) {
				showTab(i);
			}
		}
	}

	// 显示第index个fragment，隐藏其他的
	private void showTab(int index) {
		FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < mFragments.size(); i++) {
			Fragment fragment = mFragments.get(i);
			if (i == index) {
				// Fragments are added only when first needed and are afterwards only hidden and
				// shown, so their views and state survive tab switches.
				if (!fragment.isAdded()) {
					ft.add(mContainerId, fragment);
				}
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
		}
		ft.commit();
	}
}
