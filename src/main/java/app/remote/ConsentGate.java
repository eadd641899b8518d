package app.remote;

import A2.c_2;
import A2.d_2;
import A2.e_2;
import A2.f_2;

import android.app.Activity;

public abstract class ConsentGate {
	/**
	 * The form error is dropped, and the caller carries on either way.
	 */
	private static void runCallback(Runnable callback,e_2 formError){
		callback.run();
	}
	
	private static void showFormIfAvailable(c_2 mConsentInformation, Activity act, Runnable callback){
		if(mConsentInformation.isConsentFormAvailable())f_2.b(act, formError-> runCallback(callback,formError));
		else callback.run();
	}
	
	/**
	 * Every path ends in callback.run(): after the form step, when no form is available, or when
	 * the info update fails. Error values are ignored.
	 */
	public static void requestConsent(Activity act, Runnable callback){
		c_2 mConsentInformation=f_2.a(act);
		mConsentInformation.requestConsentInfoUpdate(act, new d_2.a_2().b(false).a()
		,()-> showFormIfAvailable(mConsentInformation,act,callback)
		,formError-> runOnFormError(callback,formError));
	}
	
	private static void runOnFormError(Runnable callback,e_2 formError){
		callback.run();
	}
	
}
