/*
 * Forwards framework callbacks to a, i, j and m; unlike the support library's Fragment, it extends
 * the framework Fragment.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment under its obfuscated member names, over the
 * framework Fragment: a is onCreateView, b the activity, c the resources, i onResume, j onStart
 * and m onDestroyView.
 */
public class Fragment extends android.app.Fragment {

	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public final Activity b() {
		return getActivity();
	}

	public final Resources c() {
		return getResources();
	}

	public void i() {
		super.onResume();
	}

	public void j() {
		super.onStart();
	}

	public void m() {
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		i();
	}

	@Override
	public void onStart() {
		j();
	}

	@Override
	public void onDestroyView() {
		m();
	}
}
