/*
 * Keeps the push client id in the app's private preferences and answers connection questions by
 * asking the owning NotificationService for its current ClientServer.
 */
package org.melvirex.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.AppConsts;

/**
 * The push connection's state and the client id kept in the app's preferences.
 */
public class XmppManager {
	private static final String KEY_CLIENTID = "key_clientid";

	private NotificationService service;

	public XmppManager(NotificationService service) {
		this.service = service;
	}

	private SharedPreferences preferences() {
		return service.getSharedPreferences(AppConsts.DF_APP_DATA, Context.MODE_PRIVATE);
	}

	public boolean isConnected() {
		// Null until the worker thread in NotificationService.connect has created the server,
		// which reads as not connected.
		return service.getClientServer() != null && service.getClientServer().isAlive();
	}

	public String getClientid() {
		return preferences().getString(KEY_CLIENTID, "");
	}

	public void setClientid(String clientid) {
		// commit writes synchronously, so a getClientid right after sees the new id.
		preferences().edit().putString(KEY_CLIENTID, clientid).commit();
	}

	/** Keeps the id the running connection applied with. */
	public void refreshClientid() {
		// Does nothing while no server exists, leaving the stored id unchanged.
		if (service.getClientServer() != null) {
			setClientid(service.getClientServer().getClientId());
		}
	}
}
