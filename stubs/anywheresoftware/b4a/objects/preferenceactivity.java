// Stand-in for the B4A runtime (not served by any registry): the activity that shows the preference
// screen built by PreferenceScreenWrapper; values live in the default SharedPreferences.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class preferenceactivity extends PreferenceActivity {
	private static PreferenceScreenWrapper screen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceScreen ps = getPreferenceManager().createPreferenceScreen(this);
		ps.setTitle(screen.title);
		setPreferenceScreen(ps);
		for (PreferenceCategoryWrapper c : screen.categories) {
			PreferenceCategory pc = new PreferenceCategory(this);
			pc.setTitle(c.title);
			ps.addPreference(pc);
			for (Object[] item : c.items) {
				Preference p;
				if (item[4] instanceof List) {
					ListPreference lp = new ListPreference(this);
					java.util.List<Object> values = ((List) item[4]).getObject();
					lp.setEntries(values.toArray(new CharSequence[0]));
					lp.setEntryValues(values.toArray(new CharSequence[0]));
					lp.setDialogTitle((String) item[1]);
					p = lp;
				} else
					p = new CheckBoxPreference(this);
				p.setKey((String) item[0]);
				p.setTitle((String) item[1]);
				p.setSummary((String) item[2]);
				p.setDefaultValue(item[3]);
				pc.addPreference(p);
			}
		}
	}

	public static class PreferenceManager {
		private static SharedPreferences prefs() {
			return android.preference.PreferenceManager.getDefaultSharedPreferences(BA.applicationContext);
		}
		public String GetString(String key) {
			return prefs().getString(key, "");
		}
		public boolean GetBoolean(String key) {
			return prefs().getBoolean(key, false);
		}
		public void SetString(String key, String value) {
			prefs().edit().putString(key, value).commit();
		}
		public void SetBoolean(String key, boolean value) {
			prefs().edit().putBoolean(key, value).commit();
		}
		public Map GetAll() {
			Map m = new Map();
			m.Initialize();
			m.getObject().putAll(prefs().getAll());
			return m;
		}
	}

	public static class PreferenceScreenWrapper {
		private String title;
		private final ArrayList<PreferenceCategoryWrapper> categories = new ArrayList<PreferenceCategoryWrapper>();

		/**
		 * The summary argument is ignored in this stub, unlike B4A, whose preference screen keeps
		 * it as the summary shown when the screen is placed inside another screen.
		 */
		public void Initialize(String title, String summary) {
			this.title = title;
			categories.clear();
		}
		public void AddPreferenceCategory(PreferenceCategoryWrapper category) {
			categories.add(category);
		}
		public Intent CreateIntent() {
			screen = this;
			return new Intent(BA.applicationContext, preferenceactivity.class);
		}
	}

	public static class PreferenceCategoryWrapper {
		private String title;
		/** key, title, summary, default value, and the List of values of a list preference */
		private final ArrayList<Object[]> items = new ArrayList<Object[]>();

		public void Initialize(String title) {
			this.title = title;
		}
		public void AddCheckBox(String key, String title, String summary, boolean defaultValue) {
			items.add(new Object[] {key, title, summary, defaultValue, null});
		}
		public void AddList(String key, String title, String summary, String defaultValue, List values) {
			items.add(new Object[] {key, title, summary, defaultValue, values});
		}
	}
}
