/*
 * Called on the AnalyzerThread, not the main thread, once for every buffer read.
 */
package com.calvonix.hearingaidultimate;

/** Receives the sound levels of each buffer that AnalyzerThread plays, one level per band. */
public interface LevelsListener {
	void updateVisualizer(int[] levels);
}
