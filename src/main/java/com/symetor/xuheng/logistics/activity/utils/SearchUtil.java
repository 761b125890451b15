/*
 * Highlights keywords by scanning the text once per keyword and attaching a colour span to every
 * match.
 */
package com.symetor.xuheng.logistics.activity.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours every occurrence of the search keywords in a text.
 */
public class SearchUtil {

    public static SpannableString findSearch(int color, String text, String keyword) {
        return matcherSearchTitle(color, text, new String[]{keyword});
    }

    public static SpannableString matcherSearchTitle(int color, String text, String[] keywords) {
        SpannableString s = new SpannableString(text);
        for (String keyword : keywords) {
            if (keyword == null || keyword.length() == 0) {
                continue;
            }
            int start = text.indexOf(keyword);
            while (start >= 0) {
                // Each match needs a fresh span, because setting a span object that is already
                // attached only moves it.
                s.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the match, so matches never overlap: "aa" in "aaa"
                // colours only the first two characters. Matching is case-sensitive.
                start = text.indexOf(keyword, start + keyword.length());
            }
        }
        return s;
    }
}
