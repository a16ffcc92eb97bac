/*
 * Settings fragment. It builds a view with thin-font labels, an ad view, and three discrete seek
 * bars whose value transformers receive this fragment. Delay changes are kept in
 * ZamActivity.delayMs and are also shown in a label and in delaySeekBar. A receiver for
 * ACTION_HEADSET_PLUG is given this fragment as its HeadsetListener, so plug events end up in the
 * two status callbacks. The receiver is registered during view creation and in i(), and
 * unregistered in m().
 */
package com.calvonix.hearingaidultimate;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ConfigureFragment extends Fragment  implements HeadsetListener {
	static boolean isRegistered = false;
	/**
	 * Static, so every instance shares it and other classes can reach it without a reference to
	 * the fragment.
	 */
	public static LoudnessEnhancer loudnessEnhancer;

	private ImageButton imageButton = null;
	private AudioRecord audioRecord = null;
	private ImageView imageView = null;
	private int[] levels = null;
	com.google.android.gms.ads.g adView;

	int delay;

	TextView resultText, headphoneStatus;
	HeadsetReceiver headsetReceiver;
	SeekBar delaySeekBar;
	boolean adsLoaded = false;

	/**
	 * HeadsetListener callback. It replaces the status line with the headphone_status1 string.
	 */
	@Override
	public void onHeadphoneConnected() {
		headphoneStatus
				.setText(c().getString(R.string.headphone_status1));

	}

	@Override
	public void onHeadphoneDisconnected() {

		headphoneStatus.setText(c().getString(R.string.headphone_status2));
	}

	/**
	 * Copies the shared ZamActivity.delayMs into the bar. It throws if delaySeekBar is still null,
	 * and j() absorbs that by catching the exception.
	 */
	public void updateDelayProgress() {
		delaySeekBar.setProgress(ZamActivity.delayMs);
	}

	/**
	 * Builds and returns the view, wires every widget, and registers the headset receiver. The
	 * audio check at the end only sets the disconnected text. The connected text is left to the
	 * receiver callback.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		adView = new com.google.android.gms.ads.g(b());
		adView.a("ca-app-pub-0000000000000000/0000000000");
		b_2 adRequest = new d_2()
				.a();
		adView.a(adRequest);

		// A default-preferences editor is handed to DelayTransformer so that it can store delay
		// changes along with the label text.
		final SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(b().getApplicationContext())
				.edit();
		final View view = inflater.inflate(R.layout.configure_fragment,
				container, false);

		resultText = (TextView) view.findViewById(R.id.tvResult);
		TextView textView0 = (TextView) view.findViewById(R.id.textView1);
		headphoneStatus = (TextView) view
				.findViewById(R.id.headphone_status);
		TextView headphoneTitle = (TextView) view.findViewById(R.id.textView3);

		TextView volumeTitle = (TextView) view.findViewById(R.id.volumetitle);
		TextView volumeSetText = (TextView) view.findViewById(R.id.volumeset);
		TextView bbbText = (TextView) view.findViewById(R.id.bbb);
		TextView bassBoostText = (TextView) view
				.findViewById(R.id.bass_boost_label);

		Typeface customFont = Typeface.createFromAsset(b().getAssets(),
				"Roboto-Thin.ttf");

		volumeTitle.setTypeface(customFont);
		volumeSetText.setTypeface(customFont);
		textView0.setTypeface(customFont);
		headphoneStatus.setTypeface(customFont);
		headphoneTitle.setTypeface(customFont);
		bbbText.setTypeface(customFont);
		bassBoostText.setTypeface(customFont);

		((DiscreteSeekBar) view.findViewById(R.id.discrete2))
				.setNumericTransformer(new VolumeTransformer(this));
		((DiscreteSeekBar) view.findViewById(R.id.discrete3))
				.setNumericTransformer(new BassBoostTransformer(this));

		// delay adjust
		final TextView delayValueText = (TextView) view
				.findViewById(R.id.current_delay);
		// Shows the current shared value, for example 120 as "120 ms".
		delayValueText.setText(ZamActivity.delayMs + " ms");
		((DiscreteSeekBar) view.findViewById(R.id.discrete22))
				.setNumericTransformer(new DelayTransformer(
						this, delayValueText, editor));
		// The same view was cast to DiscreteSeekBar just above, so the widget at discrete22 must
		// be both types or one of the casts throws ClassCastException.
		delaySeekBar = (SeekBar) view.findViewById(R.id.discrete22);

		final FloatingActionButton backButton = (FloatingActionButton) view
				.findViewById(R.id.fab);
		backButton.b(false);
		// The button is first passed false through b. FabShowTask then runs 300 ms later on the
		// handler of the current thread's looper.
		new Handler().postDelayed(new FabShowTask(this,
				backButton), 300);

		backButton.setOnClickListener(new FabClickListener(this));
		headsetReceiver = new HeadsetReceiver(this);
		// ACTION_HEADSET_PLUG is a sticky broadcast, so the receiver also gets the last plug state
		// as soon as it is registered.
		b().registerReceiver(headsetReceiver, new IntentFilter(
				Intent.ACTION_HEADSET_PLUG));

		AudioManager audioManager = (AudioManager) b().getSystemService(
				Context.AUDIO_SERVICE);

		audioManager.setParameters("noise_suppression=auto;");
		// The connected case is left empty here. Only the no-output case sets the disconnected
		// text directly.
		if (audioManager.isBluetoothA2dpOn() || audioManager.isWiredHeadsetOn()) {

		} else {
			this.headphoneStatus.setText(c().getString(R.string.headphone_status2));
		}
		return view;
	}

	@Override
	public void i() {

		super.i();
		// Registers the same receiver instance again after the superclass call.
		b().registerReceiver(headsetReceiver, new IntentFilter(
				Intent.ACTION_HEADSET_PLUG));

	}

	@Override
	public void j() {
		super.j();
		try {

			// Any exception from updateDelayProgress is swallowed, so this hook itself never
			// throws.
			updateDelayProgress();
		} catch (Exception e) {

		}

	}

	@Override
	public void m() {
		super.m();
		// Context.unregisterReceiver throws IllegalArgumentException if this receiver is not
		// currently registered.
		b().unregisterReceiver(headsetReceiver);

	}
}
