/*
 * Static helpers read and write values in the private "pref" SharedPreferences file, fetching it
 * from the given Context on each call. Writers use commit, so the value is on disk before they
 * return. The count and time writers also copy the value into static fields, and the matching
 * readers use those fields as defaults when the key is absent.
 */
package GlobalFunctions;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {
	
	static int value_count=1;
	static int hour=0,mint=0;
	static String time="0000-00-00 00:00:00";

	private static final String PREF_NAME = "pref";
	
	public static void setAgreedToMynews(Context context, String agreedTomynews) 
	{     
		SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("agreed", agreedTomynews);
		editor.commit();
	}
	public static String hasAgreedToMynews(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// When nothing has been stored, the default is the string "false", so callers get text to
		// compare, not a boolean.
		String hasAgreedTomynews = prefs.getString("agreed", "false");
		return hasAgreedTomynews;
	}
	
	public static void button_hit_count(Context context, int count_value) 
	{
		SharedPreferences spre = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor SE = spre.edit();
		SE.putInt("COUNT", count_value);
		SE.commit();
		value_count=count_value;
		System.out.println(count_value);
	}
	
	public static int button_hit_count_no(Context context)
	{ 
		 
		SharedPreferences spre1 = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		int button_hit_count_no_VALUE = spre1.getInt("COUNT", value_count);
		return button_hit_count_no_VALUE;
	}

	public static void settime(Context context, String current_time)
	{
		SharedPreferences spre = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor SE = spre.edit();
		
		System.out.println("The current time is when 10 time"+current_time);
		
		SE.putString("TIME", current_time);
		SE.commit();
		// This static copy starts as the all-zero timestamp text and is what gettime returns when
		// "TIME" is missing.
		time=current_time;
	}
	
	public static String gettime(Context context)
	{ 
		 
		SharedPreferences spre1 = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String total_time = spre1.getString("TIME", time);
		return total_time;
	}
	public static int gettime_in_min(Context context)
	{ 
		 
		SharedPreferences spre1 = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// "MIN" is not written anywhere in this class, and mint is never reassigned, so without
		// another writer this returns 0.
		int total_time_min = spre1.getInt("MIN", mint);
		return total_time_min;
	}
}
