/*
 * Supplies AskUserFragment pages for a tabbed pager, one per searchType entry, creating each on
 * first request and then reusing it from a map keyed by position. The page count is one more than
 * the title count. Only that last page can be refilled from the shared
 * AskQuestionActivity.mAlreadyMap, through updateAlreadyData.
 */
package com.weldano.sunmobile.ask.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.weldano.sunmobile.ask.AskQuestionActivity;
import com.weldano.sunmobile.ask.AskUserFragment;
import com.weldano.sunmobile.model.app.mine.MineRelationEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AskUserPagerAdapter extends FragmentPagerAdapter {

	private String[] tabTitle;
	private String[] searchType;

	private Map<Integer, AskUserFragment> mFragmentMap;

	public AskUserPagerAdapter(FragmentManager fm, String[] titles, String[] searchType) {
		super(fm);
		this.tabTitle = titles;
		this.searchType = searchType;
		mFragmentMap = new HashMap<>();
	}

	@Override
	public Fragment getItem(int position) {
		AskUserFragment fragment;
		try {
			// A position with no matching searchType returns null, and any exception returns a
			// plain empty Fragment.
			if (mFragmentMap.containsKey(position))
				fragment = mFragmentMap.get(position);
			else
				fragment = null;

			if (fragment == null) {
				if (position < searchType.length) {
					fragment = AskUserFragment.newInstance(searchType[position]);
					mFragmentMap.put(position, fragment);
				}
			}
			return fragment;
		} catch (Exception e) {
			return new Fragment();
		}
	}

	public void updateAlreadyData(int position) {
		if (mFragmentMap.containsKey(position)) {
			AskUserFragment fragment = mFragmentMap.get(position);
			// Only the last page is refilled: with two titles getCount is 3, so only position 2 is
			// accepted, and only if its fragment was already created.
			if (fragment != null && position == this.getCount() - 1) {
				Map<Integer, MineRelationEntity> mAlreadyMap = AskQuestionActivity.mAlreadyMap;
				List<MineRelationEntity> list = new ArrayList<>();
				Set<Integer> integers = mAlreadyMap.keySet();
				for (int index : integers) {
					list.add(mAlreadyMap.get(index));
				}
				fragment.setRelationList(list);
			}
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return position < tabTitle.length ? tabTitle[position] : "";
	}

	@Override
	public int getCount() {
		return tabTitle != null ? tabTitle.length + 1 : 0;
	}
}
