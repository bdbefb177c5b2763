/*
 * Serializable holder for a name, code, url, count, total and note. The strings start empty and
 * the counts start at 0.
 */
package com.zenverex.input2;

import java.io.Serializable;

public class Record implements Serializable{
  private String	name="";
  private String  code="";
  private String  url="";
  /**
   * Boxed Integer, so setCount and setTotal also accept null, unlike an int field.
   */
  private Integer count=0;
  private Integer total=0;
  private String  note="";

public String getName() {
	return name;
}
public void setName(String name) {
	this.name = name;
}
public String getCode() {
	return code;
}
public void setCode(String code) {
	this.code = code;
}
public String getUrl() {
	return url;
}
public void setUrl(String url) {
	this.url = url;
}
public Integer getCount() {
	return count;
}
public void setCount(Integer count) {
	this.count = count;
}
public Integer getTotal() {
	return total;
}
public void setTotal(Integer total) {
	this.total = total;
}
public String getNote() {
	return note;
}
public void setNote(String note) {
	this.note = note;
}
}
