/*
 * Shows the settings screen from the preferences resource and passes changes of the "Notification"
 * checkbox on to a listener chosen by the integer extra "calling_activity" on the launching
 * intent. The codes 1001, 1002 and 1003 pick MainActivity, NoticesActivity and NewsActivity. Any
 * other code drops the change, including 0, which is what a missing extra gives.
 */
package com.zenrator.niecandroidapplication;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;

public class PreferenceActivity extends SherlockPreferenceActivity {
	ActionBar bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before findPreference below, which only finds preferences already added to this
		// screen.
		addPreferencesFromResource(R.layout.preferences);
		
		bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		bar.setDisplayShowHomeEnabled(true);
		bar.setLogo(R.drawable.niec1);
		bar.setTitle("Settings");

		Preference.OnPreferenceChangeListener onPreferenceChangeListener=new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				try {
					Intent intent=getIntent();
					int callingActivity=intent.getIntExtra("calling_activity",0);
					
					// forward the change to the activity that opened the settings
					switch (callingActivity) {
					case 1001:
						// Each case builds a new instance of the target class on every change and
						// calls its onPreferenceChange with the same arguments.
						MainActivity mainActivity=new MainActivity();
						mainActivity.onPreferenceChange(preference,newValue);
						break;

					case 1002:
						// If the instance does not implement the listener interface, the
						// ClassCastException ends up in the catch below.
						Preference.OnPreferenceChangeListener noticesActivity = (Preference.OnPreferenceChangeListener) new NoticesActivity();
						noticesActivity.onPreferenceChange(preference, newValue);
						break;
						
					case 1003:
						Preference.OnPreferenceChangeListener newsActivity = (Preference.OnPreferenceChangeListener) new NewsActivity();
						newsActivity.onPreferenceChange(preference, newValue);
						break;

					default:
						break;
					}				
				} 
				
				catch (Exception e) {
					e.printStackTrace();
				}
				// Returning true lets the framework store newValue, so the checkbox state is saved
				// even when forwarding throws.
				return true;
			}
		};

		CheckBoxPreference prefChanged=(CheckBoxPreference) getPreferenceManager().findPreference("Notification");
		//setting default value
		prefChanged.setDefaultValue(true);
		//setting value change listener
		prefChanged.setOnPreferenceChangeListener(onPreferenceChangeListener);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Up acts like Back, and every item returns true, so items that match no case are consumed
		// too.
		case android.R.id.home:
			super.onBackPressed();
			break;	
			
		default:
			break;
		}
		return true;
	}



}
