/*
 * Turns scene timer data into display text. repeatFormat renders weekday indexes into the
 * repeat_week string array as names, or as the repeat_every_day, scene_working_day, scene_weekend
 * or repeat_only_one string. getWeekList and getTimer pull the comma list after "* * " and the two
 * fields before it out of a space-separated schedule string. hourSecondTrans formats two numbers
 * as a zero-padded pair. All methods are static and keep no state.
 */
package com.lanmenex.smartlife.smart.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanmenex.smartlife.smart.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TimerUtils {

	/**
	 * Null or empty input yields repeat_only_one. Duplicates are dropped in first-seen order
	 * before counting, so [1,2,3,4,5,5] counts as five values.
	 */
	public static String repeatFormat (Context context, int[] intRepeat) {
		if (intRepeat == null || intRepeat.length == 0) {
			return context.getString(R.string.repeat_only_one);
		}
		final List<Integer> list = new ArrayList<>();
		list.add(intRepeat[0]);
		for (int i = 1; i < intRepeat.length; i ++) {
			if (!list.contains(intRepeat[i])) {
				list.add(intRepeat[i]);
			}
		}
		final String[] repeatArray = context.getResources().getStringArray(R.array.repeat_week);
		// When the distinct count equals the number of names in repeat_week, repeat_every_day is
		// returned and no names are listed.
		if (list.size() == repeatArray.length) {
			return context.getString(R.string.repeat_every_day);
		}
		final StringBuilder builder = new StringBuilder();
		int num = 0;
		for (int i = 0; i < list.size(); i++) {
			// Indexes at or beyond the array length are skipped in the text but still count in the
			// list size used below. Each name gets a trailing space, so [1,3] gives the two names,
			// each followed by a space.
			if (list.get(i) < repeatArray.length) {
				builder.append(repeatArray[list.get(i)]);
				builder.append(" ");
			}
			// Exactly five distinct values, all within 1 to 5 such as [5,1,3,2,4], return
			// scene_working_day. A two-value list made only of 0 and 6, such as [6,0], returns
			// scene_weekend. num reaches the size only on the last element and only if every
			// element matched, so any other mix falls through to the built text.
			if (list.size() == 5) {
				if (list.get(i) == 1 || list.get(i) == 2 || list.get(i) == 3 || list.get(i) == 4 || list.get(i) == 5) {
					num ++;
					if (num == list.size()) {
						return context.getString(R.string.scene_working_day);
					}
				}
			}else if (list.size() == 2) {
				if (list.get(i) == 6 || list.get(i) == 0) {
					num ++;
					if (num == list.size()) {
						return context.getString(R.string.scene_weekend);
					}
				}
			}
		}
		return builder.toString();
	}

	/**
	 * Same rules as the array version, but the caller's list is deduplicated in place through
	 * clear and addAll. It must therefore be mutable, and the caller sees its duplicates removed.
	 */
	public static String repeatFormat (Context context, List<Integer> intRepeat) {
		if (intRepeat == null || intRepeat.isEmpty()) {
			return context.getString(R.string.repeat_only_one);
		}
		final List<Integer> newList = new ArrayList<>(intRepeat.size());
		for (Integer list : intRepeat) {
			if (!newList.contains(list)) {
				newList.add(list);
			}
		}
		intRepeat.clear();
		intRepeat.addAll(newList);
		final String[] repeatArray = context.getResources().getStringArray(R.array.repeat_week);
		if (intRepeat.size() == repeatArray.length) {
			return context.getString(R.string.repeat_every_day);
		}
		final StringBuilder builder = new StringBuilder();
		int num = 0;
		for (int i = 0; i < intRepeat.size(); i++) {
			if (intRepeat.get(i) < repeatArray.length) {
				builder.append(repeatArray[intRepeat.get(i)]);
				builder.append(" ");
			}
			if (intRepeat.size() == 5) {
				if (intRepeat.get(i) == 1 || intRepeat.get(i) == 2 || intRepeat.get(i) == 3 || intRepeat.get(i) == 4 || intRepeat.get(i) == 5) {
					num ++;
					if (num == intRepeat.size()) {
						return context.getString(R.string.scene_working_day);
					}
				}
			}else if (intRepeat.size() == 2) {
				if (intRepeat.get(i) == 6 || intRepeat.get(i) == 0) {
					num ++;
					if (num == intRepeat.size()) {
						return context.getString(R.string.scene_weekend);
					}
				}
			}
		}
		return builder.toString();
	}

	/**
	 * Takes the text after the first "* * ", deletes every "*", and splits on commas. "0 30 8 * *
	 * 1,3,5" gives [1,3,5], while "0 30 8 * * *" leaves an empty string and returns null. A
	 * schedule lacking "* * ", or starting with it, also returns null, and a null schedule throws.
	 * Empty or non-numeric entries leave 0 in their slot, so "1,x,3" gives [1,0,3].
	 */
	public static int[] getWeekList (String schedule) {
		if (schedule.indexOf("* * ") > 0) {
			String string = schedule.substring(schedule.indexOf("* * ") + 4);
			string = string.replace("*", "");
			if (TextUtils.isEmpty(string)) {
				return null;
			}
			final String[] arrayString = string.split(",");
			final int[] arrayInt = new int[arrayString.length];
			for (int i = 0; i < arrayString.length; i++) {
				if (!TextUtils.isEmpty(arrayString[i])) {
					try {
						arrayInt[i] = Integer.valueOf(arrayString[i]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return arrayInt;
		}
		return null;
	}

	/**
	 * Drops the first two characters, stops one character before "* * ", then splits on single
	 * spaces. "0 30 8 * * 1" yields "30 8" and returns [30, 8]. A missing or unparseable field
	 * leaves 0 in its slot, and null comes back when "* * " is absent or at index 0.
	 */
	public static int[] getTimer (String schedule) {
		int start = schedule.indexOf("* * ");
		if (start > 0 && schedule.length() > 2) {
			final String[] arrayString = schedule.substring(2, start - 1).split(" ");
			final int[] arrayInt = new int[2];
			for (int i = 0; i < arrayString.length; i++) {
				if (!TextUtils.isEmpty(arrayString[i])) {
					try {
						arrayInt[i] = Integer.valueOf(arrayString[i]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return arrayInt;
		}
		return null;
	}

	/**
	 * DecimalFormat "00" pads each value to at least two digits, so (8, 5) gives "08:05". Values
	 * of 100 or more print in full.
	 */
	public static String hourSecondTrans (int hour, int second) {
		final DecimalFormat df = new DecimalFormat("00");
		return df.format(hour) + ":" + df.format(second);
	}
}
