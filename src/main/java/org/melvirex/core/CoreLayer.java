/*
 * Singleton facade over the request commands: each do method builds a fresh command object and
 * hands it the listener, the shared CoreData and the request parameters.
 */
package org.melvirex.core;

import java.util.HashMap;

import org.melvirex.core.command.CommandAppSetup;
import org.melvirex.core.command.CommandAppSync;
import org.melvirex.core.command.CommandBoxSync;
import org.melvirex.core.command.CommandLogin;

public class CoreLayer {

	/**
	 * Created eagerly at class load, so getInstance needs no locking when PushService calls it
	 * from several threads.
	 */
	private static final CoreLayer instance = new CoreLayer();
	
	/**
	 * Returns the singleton instance of this class.
	 * 
	 * @return the singleton instance
	 */
	public static CoreLayer getInstance() {
		return instance;
	}
	
	
	public void doLogin(CoreMsgListener a_delegate,
			CoreData a_coredata, HashMap<String, String> a_parms)
	{
		// Runs on the caller's thread; PushService starts these calls on new threads, passes
		// itself as the delegate and handles login and setup outcomes in its onCoreMsg.
		CommandLogin cmd = new CommandLogin();
		cmd.excute(a_delegate, a_coredata, a_parms);
	}
	
	public void doAppSync(CoreMsgListener a_delegate,
			CoreData a_coredata, HashMap<String, String> a_parms)
	{
		CommandAppSync cmd = new CommandAppSync();
		cmd.excute(a_delegate, a_coredata, a_parms);
	}
	
	public void doBoxSync(CoreMsgListener a_delegate,
			CoreData a_coredata, HashMap<String, String> a_parms)
	{
		CommandBoxSync cmd = new CommandBoxSync();
		cmd.excute(a_delegate, a_coredata, a_parms);
	}
	
	public void doAppSetup(CoreMsgListener a_delegate,
			CoreData a_coredata, HashMap<String, String> a_parms)
	{
		CommandAppSetup cmd = new CommandAppSetup();
		cmd.excute(a_delegate, a_coredata, a_parms);
	}
	

}
