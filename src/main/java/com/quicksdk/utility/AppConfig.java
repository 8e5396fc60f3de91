/*
 * Lazily created process-wide holder for the product code, which MainActivity takes from its
 * config. The code is null until it is set.
 */
package com.quicksdk.utility;

public class AppConfig {

	private static AppConfig instance;

	private String productCode;

	public static AppConfig getInstance(){
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	public String getProductCode(){
		return productCode;
	}

	public void setProductCode(String productCode){
		this.productCode = productCode;
	}
}
