package com.zalrezo.audio;

/**
 * Equalizer presets keyed by an int code. toString gives the code, not the name.
 */
public enum EqualizerPreset {
	none(0),
	heavy_bass(1),
	voices(2),
	electronic(3), 
	popular(4),
	rock(5), 
	dance_music(6),
	jazz(7), 
	classical(8);
	private int mIntValue;
	EqualizerPreset(int value)
	{
		mIntValue = value;
	}
	
	/**
	 * map int to value, and return Preset; none if no preset has the value
	 */
	public static EqualizerPreset mapIntToValue(final int value) {
		// An unknown code maps to none instead of failing.
		for (EqualizerPreset preset : EqualizerPreset.values()) {
			if (value == preset.getIntValue()) {
				return preset;
			}
		}
		return EqualizerPreset.none;
	}
	
	/**
	 * get the preset's int value
	 */
	public int getIntValue() {
		return mIntValue;
	}
	
	@Override
	public String toString() {
		return String.valueOf(mIntValue);
	}
}
