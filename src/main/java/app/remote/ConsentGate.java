/*
 * Runs the consent flow before the app continues: requestConsent asks the User Messaging Platform
 * for fresh consent information, shows the consent form only when one is available, and then runs
 * the callback. The callback runs on every path: when the update fails, when no form is available,
 * and after the form step finishes or reports an error.
 */
package app.remote;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public abstract class ConsentGate {
	/**
	 * formError is not inspected, so the caller continues the same way after a form error as after
	 * a normal close.
	 */
	private static void runCallback(Runnable callback,FormError formError){
		callback.run();
	}
	
	private static void showFormIfAvailable(ConsentInformation consentInformation, Activity act, Runnable callback){
		if(consentInformation.isConsentFormAvailable())UserMessagingPlatform.loadAndShowConsentFormIfRequired(act, formError-> runCallback(callback,formError));
		else callback.run();
	}
	
	public static void requestConsent(Activity act, Runnable callback){
		ConsentInformation consentInformation=UserMessagingPlatform.getConsentInformation(act);
		// setTagForUnderAgeOfConsent(false) sends this request with the user not tagged as under
		// the age of consent.
		consentInformation.requestConsentInfoUpdate(act, new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
		,()-> showFormIfAvailable(consentInformation,act,callback)
		,formError-> runOnFormError(callback,formError));
	}
	
	private static void runOnFormError(Runnable callback,FormError formError){
		callback.run();
	}
	
}
