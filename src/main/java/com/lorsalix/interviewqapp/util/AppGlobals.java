/*
 * Holds app-wide state in public static fields: view toggles, font size, list index, scroll
 * offsets, an ad display counter and clicked list positions, plus fixed ad identifiers and page
 * addresses. Callers share one copy per process, through the getters and setters or through the
 * fields directly. Nothing here overrides Application callbacks or saves to storage, so each new
 * process starts from the defaults below.
 */
package com.lorsalix.interviewqapp.util;

import android.app.Application;

import java.util.ArrayList;

public class AppGlobals extends Application
{
	/**
	 * Boxed values are stored as given, so passing null here makes the matching getter return
	 * null, and unboxing that result in a caller throws NullPointerException.
	 */
	public static void setIsFavouritesOn(Boolean _isFavouritesOn) {
		AppGlobals._isFavouritesOn = _isFavouritesOn;
	}
	public static Boolean getIsFavouritesOn() {
		return _isFavouritesOn;
	}
	public static void setIsDayOn(Boolean _isDayOn) {
		AppGlobals._isDayOn = _isDayOn;
	}
	public static Boolean getIsDayOn() {
		return _isDayOn;
	}
	public static void setFontSize(Integer _fontSize) {
		AppGlobals._fontSize = _fontSize;
	}
	public static Integer getFontSize() {
		return _fontSize;
	}
	public static void setListViewIndex(Integer _listViewIndex) {
		AppGlobals._listViewIndex = _listViewIndex;
	}
	public static Integer getListViewIndex() {
		return _listViewIndex;
	}
	public static Integer getScrollX() {
		return _scrollX;
	}
	public static void setScrollX(Integer _scrollX) {
		AppGlobals._scrollX = _scrollX;
	}
	public static Integer getScrollY() {
		return _scrollY;
	}
	public static void setScrollY(Integer _scrollY) {
		AppGlobals._scrollY = _scrollY;
	}
	public static void setAdShownCount(Integer _showCount) {
		AppGlobals._adShownCount = _showCount;
	}
	public static Integer getAdShownCount() {
		return _adShownCount;
	}
	public static void setIsAnswerHidden(Boolean _isAnswerHidden) {
		AppGlobals._isAnswerHidden = _isAnswerHidden;
	}
	public static Boolean getIsAnswerHidden() {
		return _isAnswerHidden;
	}
	public static void setIsMostVisitedOn(Boolean _isMostVisitedOn) {
		AppGlobals._isMostVisitedOn = _isMostVisitedOn;
	}
	public static Boolean getIsMostVisitedOn() {
		return _isMostVisitedOn;
	}
	/**
	 * Defaults are favourites and most-visited off, day mode on, font size 15, and every index,
	 * offset and counter at zero.
	 */
	public static Boolean _isFavouritesOn = false;
	public static Boolean _isMostVisitedOn = false;
	public static Boolean _isDayOn = true;
	public static Integer _fontSize = 15;
	public static Integer _listViewIndex = 0;
	public static Integer _scrollX = 0;
	public static Integer _scrollY = 0;
	public static Integer _adShownCount = 0;
	public static Boolean _isAnswerHidden = false;

	public static String _ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
	public static String _ADMOB_FULL_ID = "YOUR_ADMOB_FULL_ID";

	public static String _ADMOB_TEST_FULL_ID = "ca-app-pub-3940256099942544/1033173712";
	public static String _ADMOB_TEST_BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
	public static String _ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";

	public static int _MOD = 7;
	public static boolean _ADMOB_TEST = false;
	public static boolean _ZERO_ADS = false;

	/**
	 * Returns the live list rather than a copy, so adding or removing positions through it changes
	 * the state that every other caller sees.
	 */
	public static ArrayList<Integer> getClickedListViewPosition() {
		return clickedListViewPosition;
	}

	public static void setClickedListViewPosition(ArrayList<Integer> clickedListViewPosition) {
		AppGlobals.clickedListViewPosition = clickedListViewPosition;
	}

	public static ArrayList<Integer> clickedListViewPosition = new ArrayList<>();

	public static String _HTML_BASE_URL = "http://interviewq.example/";
	/**
	 * Built once during class initialization from the base address declared above it, so assigning
	 * _HTML_BASE_URL later does not change this value.
	 */
	public static String _PRIVACY_TERMS_URL = _HTML_BASE_URL + "appprivacy/interviewq_privacy_policy.html";


}
