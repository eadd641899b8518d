/*
 * Checks whether Build.MANUFACTURER matches a brand, ignoring case. The LG check accepts both "LG"
 * and "LGE".
 */
package app.remote;

import android.os.Build;

public abstract class ManufacturerCheck{
	private static boolean isManufacturer(String manufacturer){
		return Build.MANUFACTURER.equalsIgnoreCase(manufacturer);
	}
	
	public static boolean isHtc(){
		return isManufacturer("HTC");
	}
	
	public static boolean isLg(){
		return isManufacturer("LG")||isManufacturer("LGE");
	}
	
	public static boolean isSamsung(){
		return isManufacturer("SAMSUNG");
	}
	
}
