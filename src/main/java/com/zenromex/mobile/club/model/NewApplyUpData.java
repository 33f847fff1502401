/*
 * Holds one applicant's details and turns them into a JSON object string. Callers set the public
 * fields and add free-form title/value pairs through addAdditionalInfo. toString then writes the
 * fields under different key names and nests the pairs as a "custom" object built by getAdded.
 * Every string value passes through esc, so quotes, backslashes and control characters stay valid
 * inside the JSON strings.
 */
package com.zenromex.mobile.club.model;

import java.util.HashMap;
import java.util.Iterator;

public class NewApplyUpData extends BaseModel{
	
	public String address;
	public String borth;
	//appcard（身份证） , others（其他） , student（学生证） , military（军官证） , passport（护照）, business（营业执照）
	public String cardTypeId;
	public String cardTypes;
	public String credentials;
	public String id;
	public String mobile;
	public String name;
	public String phone;
	public String postaladdress;
	public String qq;
	
	public String sex = "";//1=男,2=女
	public String is_default = "0";
	private HashMap<String, String> additionalInfo; 
	
	/**
	 * A repeated title replaces its earlier value, because the pairs are kept in a HashMap keyed
	 * by title.
	 */
	public void addAdditionalInfo(String title, String value){
		if(additionalInfo == null)
			additionalInfo = new HashMap<String, String>();
		
		additionalInfo.put(title, value);
	}
	
	/**
	 * Returns the live map, creating it on first use, so edits made through it change what
	 * toString writes.
	 */
	public HashMap<String, String> getAdditionalInfo(){
		if(additionalInfo == null)
			additionalInfo = new HashMap<String, String>();
		
		return additionalInfo;
	}
	
	// Builds the custom fields as a JSON object string
	private String getAdded(){
		if(additionalInfo == null)
			return "{}";
		
		// HashMap iteration order is not fixed, so the custom keys can come out in any order.
		Iterator<String> i = additionalInfo.keySet().iterator();
		
		int count = additionalInfo.size();
		int count2 = 0;
		String add = "";
		
		while(i.hasNext()){
			
			String k = i.next();
			String v = additionalInfo.get(k);
			
			add += "\"" + esc(k) + "\":\"" + esc(v) + "\"";
			
			count2++;
			
			// Adds a comma after every pair but the last. With two pairs count is 2, so a comma
			// follows pair 1 (2-1>0) and none follows pair 2 (2-2=0).
			if(count - count2 > 0)
				add += ",";
		}
		
		add = "{" + add + "}";
		
		return add;
	}
	
	// Escapes a value for use inside a JSON string; an unset value stays the text null
	private static String esc(String s){
		if(s == null)
			return null;
		StringBuilder b = new StringBuilder();
		for(int n = 0; n < s.length(); n++){
			char c = s.charAt(n);
			if(c == '"' || c == '\\')
				b.append('\\').append(c);
			else if(c < 0x20)
				b.append(String.format("\\u%04x", (int) c));
			else
				b.append(c);
		}
		return b.toString();
	}
	
	public String toString(){
		// An unset field concatenates as "mobile":"null", while sex defaults to an empty string
		// and writes "sex":"". address, postaladdress, qq, cardTypes and id are not written.
		String t="{\"name\":\""+ esc(this.name) +"\", "+
				"\"sex\":\""+esc(this.sex)+"\", "+
				"\"contacts\":\""+ esc(this.phone) +"\", "+
				"\"idnumber\":\""+ esc(this.credentials) +"\", "+
				"\"mobile\":\""+ esc(this.mobile) +"\", "+
				"\"is_contacts\":\""+ esc(this.is_default) +"\", "+
				"\"id_type\":\""+ esc(this.cardTypeId) +"\", "+
				"\"birthday\":\""+ esc(this.borth) +"\", "+
				"\"custom\":"+ this.getAdded() +"}";
		return t;
	}
}
