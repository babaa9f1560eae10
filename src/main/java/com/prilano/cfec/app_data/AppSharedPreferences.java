/*
 * Wraps one private SharedPreferences file, named after the app_name string resource, that stores
 * login credentials, a biometric-enable flag and biometric account and password values. The first
 * call to getSharedPreferences records the Context and builds the singleton, and later calls
 * ignore their argument. Password and biometric values pass through CryptingUtil when written and
 * when read, and every setter commits at once.
 */
package com.prilano.cfec.app_data;

import android.content.Context;
import android.content.SharedPreferences;

import com.prilano.cfec.R;
import com.prilano.cfec.util.CryptingUtil;

public class AppSharedPreferences
{
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferenceEditor;
	public static AppSharedPreferences sharedPreferences=null;
	/**
	 * Read only by the constructor, so it must be set before the instance is built, which
	 * getSharedPreferences does.
	 */
	private static Context context=null;
	private String preferenceName=null;


	public static AppSharedPreferences getSharedPreferences(Context cntxt)
	{

		if(sharedPreferences==null) {
			context=cntxt;
			sharedPreferences=new AppSharedPreferences();
		}
		return sharedPreferences;

	}

	private AppSharedPreferences()
	{
		preferenceName=context.getString(R.string.app_name);
		preferences=context.getSharedPreferences(preferenceName,Context.MODE_PRIVATE);
		// This single editor is reused by every setter, and each put is followed by its own
		// commit.
		preferenceEditor=preferences.edit();
	}

	public void setLoginUserID(String loginUserID){
		preferenceEditor.putString("pref1",loginUserID);
		preferenceEditor.commit();
	}
	public String getLoginUserID()
	{
		return preferences.getString("pref1",null);
	}

	public void setLoginPassword(String loginPassword){
		try
		{
			// A null password is stored as null without encryption, so getLoginPassword later
			// returns null.
			if(loginPassword!=null) {
				preferenceEditor.putString("pref2", CryptingUtil.encrypt(loginPassword));
				preferenceEditor.commit();
			}
			else
			{
				preferenceEditor.putString("pref2",null);
				preferenceEditor.commit();
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	public String getLoginPassword()
	{
		String password=null;
		try{
			password=preferences.getString("pref2",null);
			if(password!=null) {
				// Any failure while decrypting is caught below and turned into null, the same
				// result as when no password is stored.
				password = CryptingUtil.decrypt(preferences.getString("pref2",null));
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
			password=null;
		}
		return password;
	}



	public void setBiometricEnableInTheApp(boolean enable)
	{
		preferenceEditor.putBoolean("biometricEnabled",enable);
		preferenceEditor.commit();
	}
	public boolean isBiometricEnabledInTheApp()
	{
		return preferences.getBoolean("biometricEnabled",false);
	}

	/**
	 * Unlike setLoginPassword, this lets exceptions from CryptingUtil.encrypt reach the caller.
	 */
	public void setBioAccount(String account) throws Exception
	{
		preferenceEditor.putString("bioAccount",CryptingUtil.encrypt(account));
		preferenceEditor.commit();
	}

	public String getBioAccount() throws Exception
	{
		// The empty default marks a value that was never set, and it is returned as is without
		// decryption.
		String account=preferences.getString("bioAccount","");
		if(account.length()>0)
			return CryptingUtil.decrypt(account);
		return account;
	}

	public void setBioPassword(String password) throws Exception
	{
		preferenceEditor.putString("bioPassword",CryptingUtil.encrypt(password));
		preferenceEditor.commit();
	}
	public String getBioPassword() throws Exception
	{
		String password=preferences.getString("bioPassword","");
		if(password.length()>0)
			return CryptingUtil.decrypt(password);

		return password;
	}

}
