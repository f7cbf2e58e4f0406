/*
 * Stand-in for the channel SDK (com.lzxiaomi, sign-in and billing), which no registry serves.
 * The order that the game pays; its fields show in the SDK's log.
 */
package com.lzxiaomi.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderInfo {
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public void setCpOrderID(String value) {
		fields.put("CpOrderID", value);
	}

	public void setAmount(int value) {
		fields.put("Amount", String.valueOf(value));
	}

	public void setCount(int value) {
		fields.put("Count", String.valueOf(value));
	}

	public void setGoodsID(String value) {
		fields.put("GoodsID", value);
	}

	public void setExtrasParams(String value) {
		fields.put("ExtrasParams", value);
	}

	public void setGoodsName(String value) {
		fields.put("GoodsName", value);
	}

	public String getCpOrderID() {
		return fields.get("CpOrderID");
	}

	public String getExtrasParams() {
		return fields.get("ExtrasParams");
	}

	@Override
	public String toString() {
		return fields.toString();
	}
}
