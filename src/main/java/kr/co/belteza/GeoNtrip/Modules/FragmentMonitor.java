/*
 * Keeps a back-stack of shown fragments, each paired with an icon ID and a title ID.
 * SetNowFragment pushes an entry, and PeekFragment, PopFragment and fragmentRemove take entries
 * off the top. fragmentRemove, CheckFragmentSame and checkmapcontrol search by a substring of
 * getClass().toString(), which is "class " plus the fully qualified name, so a short name also
 * matches any longer class name that contains it.
 */
package kr.co.belteza.GeoNtrip.Modules;

import android.support.v4.app.Fragment;

import java.util.Stack;

public class FragmentMonitor {
	public FragmentMonitorData stNowfragment;
	/**
	 * Index 0 is the oldest entry and the top of the stack is the most recent push.
	 */
	private Stack<FragmentMonitorData> mFragmentInfoStack = new Stack<FragmentMonitorData>();

	public FragmentMonitor() {
	}

	public static FragmentMonitor newInstance() {
		return new FragmentMonitor();
	}

	public void SetNowFragment(Fragment _nowFragment, int IconID,
			int TitleID) {
		mFragmentInfoStack.push(new FragmentMonitorData(_nowFragment, IconID,
				TitleID));
	}

	/**
	 * Cuts the stack back to just below the first (oldest) match: with [A, B, C, D] and a name
	 * matching B, entries 3, 2 and 1 go, leaving [A]. Removing from the top down keeps the lower
	 * indexes valid; with no match nothing changes.
	 */
	public void fragmentRemove(String fragmentName) {
		boolean checkRemove = false;
		int indexs = 0;
		int allcount = 0;

		for (int i = 0; i < mFragmentInfoStack.size(); i++) {

			if (mFragmentInfoStack.get(i).getNowFragment().getClass().toString()
					.contains(fragmentName)) {
				indexs = i;
				checkRemove = true;
				break;
			}

		}
		if (checkRemove) {
			allcount = mFragmentInfoStack.size();

			for (int i = allcount - 1; i >= indexs; i--) {
				mFragmentInfoStack.remove(i);
			}
		}
	}

	/**
	 * Returns null on an empty stack, whereas PopFragment lets Stack.pop throw
	 * EmptyStackException.
	 */
	public FragmentMonitorData PeekFragment() {
		return (mFragmentInfoStack.size() > 0 ? mFragmentInfoStack.peek()
				: null);
	}

	public void PopFragment() {
		mFragmentInfoStack.pop();
	}

	/**
	 * Hands out the live stack itself, so callers' pushes and removals change this monitor's
	 * state.
	 */
	public Stack<FragmentMonitorData> getStack() {
		return mFragmentInfoStack;
	}

	public String getFragmentname(int index) {
		return mFragmentInfoStack.get(index).getNowFragment().getClass().toString();
	}

	public boolean checkmapcontrol() {
		boolean check = false;
		for (int i = 0; i < mFragmentInfoStack.size(); i++) {

			if (mFragmentInfoStack.get(i).getNowFragment().getClass().toString()
					.contains("SurveyReadyFragment")) {
				check = true;
			}
		}

		return check;

	}

	/**
	 * An inner class, so an instance can only be built through a FragmentMonitor instance.
	 */
	public class FragmentMonitorData {
		Fragment nowFragment;
		int IconID = 0;
		int TitleID = 0;

		public FragmentMonitorData(Fragment frag, int IconID, int TitleID) {
			nowFragment = frag;
			this.IconID = IconID;
			this.TitleID = TitleID;
		}

		public Fragment getNowFragment() {
			return nowFragment;
		}

		public void SetNowFragment(Fragment fragment) {
			nowFragment = fragment;
		}

		public int getNowIconID() {
			return IconID;
		}

		public void SetNowIconID(int IconID) {
			this.IconID = IconID;
		}

		public void SetTitleID(int titleID) {
			TitleID = titleID;
		}

		public int GetTitleID() {
			return TitleID;
		}
	}

	/**
	 * Keeps scanning after a hit, so it returns the index of the newest match, or -1 when none
	 * matches.
	 */
	public int CheckFragmentSame(String FragmentName) {
		int index = -1;
		for (int i = 0; i < mFragmentInfoStack.size(); i++) {

			if (mFragmentInfoStack.get(i).getNowFragment().getClass().toString()
					.contains(FragmentName)) {
				index = i;

			}
		}
		return index;
	}

}
