/*
 * Holds one chat-list row, filled once through the constructor and only read afterwards, by
 * ChatlistAdapter. getThumb returns the nickname field, which the adapter shows as the row title.
 * getNewme is the count shown in the badge, and the name "button" marks the row that opens a new
 * chat instead of a conversation.
 */
package com.teldalin.lib;

public class Chatlist
{
	private String Name;
	private String Nickname;
	private String Message;
	private String Date;
	private String Time;
	private String Relation;
	private String cid;
	private int Newme;
	private Long milliseconds;
	
	public Chatlist(String name, String nickname, String message, String date, String time, String relation , String ccid, int newme, Long milli) 
	{
		this.Name = name;
		this.Nickname = nickname;
		this.Message = message;
		this.Date = date;
		this.Time = time;
		this.Relation = relation;	
		this.cid = ccid;
		this.Newme = newme;
		this.milliseconds = milli;
	}
	
	public String getName()
	{
		return this.Name;
	}
	
	public String getThumb()
	{
		return this.Nickname;
	}
	
	public String getMessage()
	{
		return this.Message;
	}
	
	public String getDate()
	{
		return this.Date;
	}
	
	public String getTime()
	{
		return this.Time;
	}
	
	public String getRelation()
	{
		return this.Relation;
	}	
	
	public String getCid()
	{
		return this.cid;
	}
	
	public int getNewme()
	{
		return this.Newme;
	}
	
	public Long getMilliseconds()
	{
		return this.milliseconds;
	}
}
