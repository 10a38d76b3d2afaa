/*
 * Serializable pair of a name and a JSON text, both fixed at construction and exposed through
 * getters.
 */
package com.elnera.model;

import java.io.Serializable;

public class JsonStr implements Serializable {
	private String name;
	private String jsonStr;

	public JsonStr(String name, String jsonstr) {
		this.name = name;
		this.jsonStr = jsonstr;

	}

	public String getJsonStr() {
		return jsonStr;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "JsonStr [name=" + name + ", jsonstr=" + jsonStr + "]";
	}

}
