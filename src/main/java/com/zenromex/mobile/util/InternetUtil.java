/*
 * Reads the active network from ConnectivityManager in two static checks. checkNetWorkStatus
 * reports and logs whether the active network is connected. getConnectedType turns the active
 * network into a small code: 2 for Wi-Fi, 1 or 3 by mobile subtype, and 0 otherwise.
 */
package com.zenromex.mobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class InternetUtil {
	
	public static final String TAG = "InternetUtil";

	public static boolean checkNetWorkStatus(Context context) {
		boolean result;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// True only when there is an active network and it is connected; no active network counts
		// as bad.
		if (netInfo != null && netInfo.isConnected()) {
			result = true;
			L.i(TAG, "The net was connected");
		} else {
			result = false;
			L.e(TAG, "The net was bad!");
		}
		return result;
	}

	public static int getConnectedType(Context context){
		if (context != null) {   
            NetworkInfo mNetworkInfo = ((ConnectivityManager) context   
                    .getSystemService(Context.CONNECTIVITY_SERVICE))   
                    .getActiveNetworkInfo();   
            // Uses isAvailable rather than isConnected, so this check can differ from
            // checkNetWorkStatus.
            if (mNetworkInfo!=null&&mNetworkInfo.isAvailable()) {   
            	if(mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
            		return 2;

            	// Every non-Wi-Fi network is classified by its subtype: the UMTS, EVDO and HSPA
            	// family and 1xRTT give 1, while CDMA, IDEN, GPRS and EDGE give 3.
            	switch (mNetworkInfo.getSubtype()) {
            		case TelephonyManager.NETWORK_TYPE_UMTS:
            		case TelephonyManager.NETWORK_TYPE_EVDO_0:
            		case TelephonyManager.NETWORK_TYPE_EVDO_A:
            		case TelephonyManager.NETWORK_TYPE_1xRTT:
            		case TelephonyManager.NETWORK_TYPE_HSDPA:
            		case TelephonyManager.NETWORK_TYPE_HSUPA:
            		case TelephonyManager.NETWORK_TYPE_HSPA:
                    	return 1;

            		case TelephonyManager.NETWORK_TYPE_CDMA:
            		case TelephonyManager.NETWORK_TYPE_IDEN:
                    	return 3;

                	case TelephonyManager.NETWORK_TYPE_GPRS:
                	case TelephonyManager.NETWORK_TYPE_EDGE:
                		return 3;

                	case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            		default:
            			return 0;   

            	}     
            }   
        }   
        // A null context, no active network or an unavailable network gives 0, the same as an
        // unknown subtype.
        return 0; 
	}

}
