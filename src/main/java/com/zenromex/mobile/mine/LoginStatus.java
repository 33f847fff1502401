/*
 * Shared integer codes 2000 to 2006 for login outcomes and for which login route was taken.
 */
package com.zenromex.mobile.mine;

public class LoginStatus {
	public static int loginOK = 2000;
	public static int loginCancel = 2001;
	public static int loginErr = 2002;
	
	public static int loginWX = 2003;
	public static int loginQQ = 2004;
	public static int loginSina = 2005;
	public static int loginBindPhone = 2006;
	
}
