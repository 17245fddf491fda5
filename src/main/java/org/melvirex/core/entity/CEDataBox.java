/*
 * Serializable holder of four public string fields, each starting empty rather than null.
 */
package org.melvirex.core.entity;

import java.io.Serializable;

public class CEDataBox implements Serializable {

	private static final long serialVersionUID = 1L;

	public String mCommand = "";
	public String mAsid = "";
	public String mBoxid = "";
	public String mPassword = "";
}
