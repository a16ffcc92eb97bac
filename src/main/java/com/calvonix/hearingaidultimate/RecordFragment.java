/*
 * Visualizer fragment. Its view holds a type-1 VisualizerView, an ad view, and three floating
 * buttons; each button is first passed false through b, shown 300 ms later by its own task, and
 * given its own click listener. It replaces the single static AnalyzerThread with a new one built
 * from the current ZamActivity.delayMs and this fragment as the LevelsListener. Level arrays
 * passed to updateVisualizer go straight to the view, and m() interrupts the thread.
 */
package com.calvonix.hearingaidultimate;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;

public class RecordFragment extends Fragment implements LevelsListener {

	boolean adsLoaded = false;

	VisualizerView visualizer;
	com.google.android.gms.ads.g adView;
	/**
	 * Static, so a newly created view can interrupt the thread that an earlier instance started.
	 */
	public static AnalyzerThread analyzer;

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.chart_fragment, container, false);

		visualizer = (VisualizerView) view.findViewById(R.id.eq_view);
		visualizer.setType(1);

		TextView titleEq = (TextView) view.findViewById(R.id.titleEq);

		adView = new com.google.android.gms.ads.g(b());
		adView.a("ca-app-pub-0000000000000000/0000000000");
		b_2 adRequest = new d_2()
				.a();
		adView.a(adRequest);
		Typeface customFont = Typeface.createFromAsset(b().getAssets(),
				"Roboto-Thin.ttf");
		titleEq.setTypeface(customFont);

		FloatingActionButton configureButton = (FloatingActionButton) view
				.findViewById(R.id.fab1);
		configureButton.b(false);
		new Handler().postDelayed(new Fab1ShowTask(this,
				configureButton), 300);

		configureButton.setOnClickListener(new Fab1ClickListener(this));
		FloatingActionButton pauseButton = (FloatingActionButton) view
				.findViewById(R.id.fab15);
		pauseButton.b(false);
		new Handler().postDelayed(new Fab15ShowTask(this,
				pauseButton), 300);

		pauseButton.setOnClickListener(new Fab15ClickListener(this));

		FloatingActionButton closeButton = (FloatingActionButton) view
				.findViewById(R.id.fab155);
		closeButton.b(false);
		new Handler().postDelayed(new Fab155ShowTask(this,
				closeButton), 300);

		closeButton.setOnClickListener(new Fab155ClickListener(this));

		// On the first creation analyzer is null, so interrupt throws. The catch then starts the
		// first thread. On later creations the old thread is interrupted before it is replaced.
		try {
			analyzer.interrupt();
			analyzer = new AnalyzerThread(ZamActivity.delayMs, this);
			analyzer.start();
		} catch (Exception e) {
			analyzer = new AnalyzerThread(ZamActivity.delayMs, this);
			analyzer.start();
		}

		return view;
	}

	@Override
	public void updateVisualizer(int[] levels) {
		// Forwards the array unchanged to the view.
		visualizer.updateLevels(levels);
	}

	@Override
	public void m() {
		super.m();
		// interrupt only sets the thread's interrupt flag, or wakes it from a blocking call.
		// Whether it exits depends on AnalyzerThread reacting to that.
		analyzer.interrupt();
	}
}
