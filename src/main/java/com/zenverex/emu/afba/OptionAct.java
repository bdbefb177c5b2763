package com.zenverex.emu.afba;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen over AppConfig's preference keys (R.xml.prefs); its key-map entry opens
 * KeyMapAct. Leaving it applies the settings.
 */
public class OptionAct extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppConfig.updateConfig(this);
	}
}
