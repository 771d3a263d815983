/*
 * Age and certification flag written out by hand, so age 18 with isCertified 1 gives
 * {"age":18,"isCertified":1}.
 */
package com.dj.tools.utils;

public class DJ_IdcardAuthInfo {
	private int age;
	private int isCertified;

	public void setAge(int age) {
		this.age = age;
	}

	public void setIsCertified(int isCertified) {
		this.isCertified = isCertified;
	}

	public String toJsonString() {
		return "{\"age\":" + age + ",\"isCertified\":" + isCertified + "}";
	}
}
