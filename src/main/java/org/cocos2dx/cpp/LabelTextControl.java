/*
 * Parses a server reply of '#'-separated entries, each a price and a label text joined by '|', and
 * writes each price into PayControl.price and each label to JavaInterface under the entry's
 * position.
 */
package org.cocos2dx.cpp;

import org.brironor.lib.JavaInterface;

public class LabelTextControl{
	public static void SplitLabelString(String httpRet) {
		if (httpRet == null || httpRet.equals("") || httpRet.equals("NULL")) {
			return;
		}
		String[] retArray = StringSplit(httpRet, '#');
		for(int i = 0; i < retArray.length; i++) {
			if(retArray[i] == null || retArray[i] == "" || retArray[i] == " " || retArray[i].equals("NULL") || retArray[i].equals("null")) {
				continue;
			}
			// The entry position is used as the item index, so a skipped entry keeps its slot;
			// e.g. "3|Gold#6|Box" sets price[0] to 3 and price[1] to 6.
			String[] retArray2 = StringSplit(retArray[i], '|' , '#');
			SetLabelString(retArray2 , i);
		}
	}
	
	private static String[] StringSplit(String httpRet , char oldChar, char newChar) {
		// String.split takes a regex, in which a bare '|' matches empty strings, so '|' is first
		// replaced by the separator.
		return httpRet.replace(oldChar, newChar).split(String.valueOf(newChar));
	}
	
	private static String[] StringSplit(String httpRet, char cChar) {
		return httpRet.split(String.valueOf(cChar));
	}

	private static void SetLabelString(String[] retArray , int arrayIndex) {
		try {
			// A non-numeric price, a missing label or a position past the price array throws and
			// is only logged.
			PayControl.price[arrayIndex] = Float.valueOf(retArray[0]);
			JavaInterface.SetDialogLabelText(retArray[1] , arrayIndex);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
