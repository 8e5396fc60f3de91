/*
 * Read-only key lookup over a Properties set. getString returns null for a key that is not
 * present.
 */
package com.bzsuper.sdk;

import java.util.Properties;

public class SDKParams {

	private Properties configs;

	public SDKParams(Properties configs){
		this.configs = configs;
	}

	public String getString(String key){
		return configs.getProperty(key);
	}
}
