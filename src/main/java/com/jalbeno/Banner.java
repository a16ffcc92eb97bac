/*
 * A short-lived message view tied to one Activity. The static factories inflate a layout, apply
 * the style's background, put the text into the TextView with id android.R.id.message, and copy
 * the style's duration. show() passes the banner to that activity's BannerManager, which attaches
 * it, animates it in and out, and removes it. The manager reads and fills the package-private
 * animation and flags fields.
 */
package com.jalbeno;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

public class Banner {
	/**
	 * Alert banners stay for 5000 ms. The confirm and info styles stay for 3000 ms.
	 */
	public final static Style ALERT_STYLE = new Style(5000,
			StyleResources.alert);
	public final static Style CONFIRM_STYLE = new Style(3000,
			StyleResources.confirm);
	public final static Style INFO_STYLE = new Style(3000, StyleResources.info);

	private final Activity activity;
	private View view;
	private int duration = 3000; // in milliseconds
	Animation enterAnimation;
	Animation exitAnimation;
	/**
	 * Sort key for the manager's priority queue. A higher value is shown first.
	 */
	int flags = 0;
	private boolean customView;
	private ViewGroup container;
	private ViewGroup.LayoutParams layoutParams;

	public Banner(Activity contextActivity) {
		this.activity = contextActivity;
	}

	public static Banner make(Activity context, CharSequence text, Style style) {
		return makeWithLayout(context, text, style, LayoutResources.app_msg);
	}

	public static Banner makeWithLayout(Activity context, CharSequence text,
			Style style, int layoutRes) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so its size comes from getLayoutParams when the manager
		// attaches it.
		View containingView = inflater.inflate(layoutRes, null);
		return makeWithView(context, text, style, containingView, true);
	}

	private static Banner makeWithView(Activity context, CharSequence text,
			Style style, View containingView, boolean customView) {
		// A textSize of 0 keeps the size set by the layout, because build only overrides it when
		// the value is above 0.
		return build(context, text, style, containingView, customView, 0.0f);
	}

	private static Banner build(Activity context, CharSequence text,
			Style style, View containingView, boolean customView, float textSize) {
		Banner result = new Banner(context);

		containingView.setBackgroundResource(style.backgroundResId);

		// The layout must contain a TextView with id android.R.id.message, or setText throws
		// NullPointerException.
		TextView tv = (TextView) containingView
				.findViewById(android.R.id.message);
		if (textSize > 0.0f) {
			tv.setTextSize(textSize);
		}
		tv.setText(text);

		result.view = containingView;
		result.duration = style.duration;
		result.customView = customView;

		return result;
	}

	public void show() {
		BannerManager.getInstance(activity).enqueue(this);
	}

	/**
	 * A custom-view banner counts as showing while it is attached to a parent. Other banners count
	 * as showing while they are VISIBLE. makeWithLayout always passes true, so banners from these
	 * factories use the parent check.
	 */
	public boolean isShowing() {
		if (customView) {
			return view != null && view.getParent() != null;
		} else {
			return view.getVisibility() == View.VISIBLE;
		}
	}

	public Activity getActivity() {
		return activity;
	}

	public View getView() {
		return view;
	}

	public int getDuration() {
		return duration;
	}

	public ViewGroup.LayoutParams getLayoutParams() {
		// Created once on first use as full width by wrapped height, and then reused.
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		return layoutParams;
	}

	public boolean isCustomView() {
		return customView;
	}

	/**
	 * While this is null, the manager adds the view to the activity's content instead.
	 */
	public ViewGroup getContainer() {
		return container;
	}

}
