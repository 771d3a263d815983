package com.oblelio.fusionsdk.resource.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.oblelio.fusionsdk.util.JyLog;

/**
 * Looks resources of the app package up by name, for code that has no R ids.
 */
public class CustomResourceMgmt {
	private final Context context;

	private CustomResourceMgmt(Context context) {
		this.context = context;
	}

	/**
	 * Bound to the given context, so layouts are inflated with its theme.
	 */
	public static CustomResourceMgmt getInstance(Context context) {
		// A new instance on every call, so nothing is cached and each caller keeps its own
		// context.
		return new CustomResourceMgmt(context);
	}

	/**
	 * res/layout/<layoutName> inflated without a parent; null if there is no such layout.
	 */
	public View getLayout(String layoutName) {
		int id = getIdentifier(layoutName, "layout");
		if (id == 0) {
			JyLog.e("CustomResourceMgmt layout not found: " + layoutName);
			return null;
		}
		// The parent is null, so the layout params of the root element in the XML are not applied
		// until the view is added to a parent.
		return LayoutInflater.from(context).inflate(id, null);
	}

	/**
	 * The resource id of name and type in the app package, 0 if none.
	 */
	public int getIdentifier(String name, String type) {
		// The name carries no type prefix, e.g. ("Splash", "style") as MainActivity passes it.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
