package com.zalrezo.audio;

/**
 * Effect presets keyed by an int code. toString gives the code, not the name.
 */
public enum EffectPreset {
	none(0),
	phonograph(1),
	rb(2),
	rock(3),
	dance_music(4), 
	popular(5);
	private int mIntValue;
	EffectPreset(int value)
	{
		mIntValue = value;
	}
	
	/**
	 * map int to value, and return Preset; none if no preset has the value
	 */
	public static EffectPreset mapIntToValue(final int value) {
		// An unknown code maps to none instead of failing.
		for (EffectPreset preset : EffectPreset.values()) {
			if (value == preset.getIntValue()) {
				return preset;
			}
		}
		return EffectPreset.none;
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
