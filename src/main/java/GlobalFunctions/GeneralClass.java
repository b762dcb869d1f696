package GlobalFunctions;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class GeneralClass {

	// The OTP last sent by SMS, with its trailing dot
	public static String OTPSent="";

	public boolean checkNetworkConnection(Context context)
	{
		ConnectivityManager cm=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info=cm.getActiveNetworkInfo();
		return info!=null && info.isConnected();
	}
}
