/*
 * Holds one recording-file search result: size, channel, record type, name, and start and end date
 * and time split into separate fields, plus a flag for a UI checkbox. Display methods turn these
 * fields into strings: the size in megabytes with two decimals, and the times as zero-padded
 * HH:MM:SS. getDifferTimeBySec works out the clip length from the day, hour, minute and second
 * fields. clone returns a field-by-field copy made by Object.clone.
 */
package com.RalroVio;

import java.text.NumberFormat;

public class FileInfoSearchRet implements Cloneable{
	private int fileSize;											// 文件大小
	private int nParam1;
	private int nParam2;
	private String		FileName;
	private int channel;											// 通道
	private int recType;											// 录像类型
	private short end_year;											// 结束年
	private short end_month;										// 结束月
	private byte end_day;												// 结束日

	private short start_year;											// 起始年
	private short start_month;										// 起始月
	private byte start_day;											// 起始日

	private byte start_hour;											// 起始时
	private byte start_min;											// 起始分
	private byte start_sec;											// 起始秒

	private byte end_hour;											// 结束时
	private byte end_min;											// 结束分
	private byte end_sec;												// 结束秒
	/**
	 * setReserve stores the passed reference as is, and clone shares this same array between the
	 * original and the copy.
	 */
	private byte[] reserve = new byte[2];
	
	private int selected = 0;										//用于界面上的复选框是否选中 0---未选中， 1---选中
	
	public int getFileSize() {
		return fileSize;
	}
	
	/**
	 * Divides the byte count by 1024*1024 and formats it with exactly two fraction digits in the
	 * default locale's number style, so 1572864 gives "1.50 M " with a trailing space; a size of
	 * zero takes its own branch and gives "0.00 M ".
	 */
	public String getFileMSize() {
		NumberFormat formater = NumberFormat.getInstance();
		formater.setMaximumFractionDigits(2); 
		formater.setMinimumFractionDigits(2);
		String strM = null;
		if (this.fileSize == 0) {
			strM = formater.format(0)+ " M ";
		}else {
			// The cast to double keeps the fraction, which integer division would drop.
			double M = this.fileSize/ (double)(1024*1024);
			strM = formater.format(M) + " M ";
		}
		return strM;
	}
	
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
	
	public int getRecType() {
		return recType;
	}
	
	public void setRecType(int recType) {
		this.recType = recType;
	}
	
	public int getChannel() {
		return channel;
	}
	
	public void setChannel(int channel) {
		this.channel = channel;
	}
	
	public int getnParam1() {
		return nParam1;
	}
	
	public void setnParam1(int nParam1) {
		this.nParam1 = nParam1;
	}
	
	public int getnParam2() {
		return nParam2;
	}
	
	public void setnParam2(int nParam2) {
		this.nParam2 = nParam2;
	}
	
	public String getFileName() {
		return FileName;
	}
	
	public void setFileName(String fileName) {
		FileName = fileName;
	}
	
	public short getEnd_year() {
		return end_year;
	}
	
	public void setEnd_year(short end_year) {
		this.end_year = end_year;
	}
	
	public short getEnd_month() {
		return end_month;
	}
	
	public void setEnd_month(short end_month) {
		this.end_month = end_month;
	}
	
	public byte getEnd_day() {
		return end_day;
	}
	
	public void setEnd_day(byte end_day) {
		this.end_day = end_day;
	}
	
	public short getStart_year() {
		return start_year;
	}
	
	public void setStart_year(short start_year) {
		this.start_year = start_year;
	}
	
	public short getStart_month() {
		return start_month;
	}
	
	public void setStart_month(short start_month) {
		this.start_month = start_month;
	}
	
	public byte getStart_day() {
		return start_day;
	}
	
	public void setStart_day(byte start_day) {
		this.start_day = start_day;
	}
	
	public byte getStart_hour() {
		return start_hour;
	}
	
	public void setStart_hour(byte start_hour) {
		this.start_hour = start_hour;
	}
	
	/**
	 * Narrows the int with a byte cast, which lets setStart_min(int) pass start_hour + min / 60
	 * directly.
	 */
	public void setStart_hour(int start_hour) {
		this.start_hour = (byte)start_hour;
	}
	
	public byte getStart_min() {
		return start_min;
	}
	
	public void setStart_min(byte start_min) {
		this.start_min = start_min;
	}
	
	/**
	 * Adds the argument to the stored minute instead of replacing it. For example, 50 + 15 = 65
	 * reaches 60, so the hour goes up by one and the minute is stored as 5.
	 */
	public void setStart_min(int start_min) {
		int min = this.start_min + start_min;
		if (min >= 60) {
			// The carry is min / 60, so a sum of 130 adds two hours and leaves a minute of 10.
			setStart_hour(start_hour + min / 60);
			this.start_min = (byte) (min % 60);
		} else {
			this.start_min = (byte) min;
		}
	}
	
	public byte getStart_sec() {
		return start_sec;
	}
	
	public void setStart_sec(byte start_sec) {
		this.start_sec = start_sec;
	}
	
	public byte getEnd_hour() {
		return end_hour;
	}
	
	public void setEnd_hour(byte end_hour) {
		this.end_hour = end_hour;
	}
	
	public byte getEnd_min() {
		return end_min;
	}
	
	public void setEnd_min(byte end_min) {
		this.end_min = end_min;
	}
	
	public byte getEnd_sec() {
		return end_sec;
	}
	
	public void setEnd_sec(byte end_sec) {
		this.end_sec = end_sec;
	}
	
	public byte[] getReserve() {
		return reserve;
	}
	
	public void setReserve(byte[] reserve) {
		this.reserve = reserve;
	}
	

	public String getTime() {
		return getStartTime() + " - " + getEndTime();
	}
	
	public String getPicTime() {
		return getStartTime();
	}
	

	/**
	 * Pads each part below 10 with a leading zero, so hour 9, minute 5 and second 30 give
	 * "09:05:30"; getEndTime does the same for the end fields.
	 */
	public String getStartTime() {
		String start = null;
		String shour = null, smin = null,ssec = null;
		shour = String.valueOf(start_hour);
		smin = String.valueOf(start_min);
		ssec = String.valueOf(start_sec);
		
		if(start_hour < 10) {
			shour = "0" + shour;
		}
		if(start_min < 10) {
			smin = "0" + smin;
		}
		if(start_sec < 10) {
			ssec = "0" + ssec;
		}
		start = shour + ":" + smin + ":" + ssec;
		return start;
	}
	
	public String getEndTime() {
		String end = null;			
		String ehour = null, emin = null, esec = null;
		ehour = String.valueOf(end_hour);
		emin = String.valueOf(end_min);
		esec = String.valueOf(end_sec);
		
		if(end_hour < 10) {
			ehour = "0" + ehour;
		}
		if(end_min < 10) {
			emin = "0" + emin;
		}
		if(end_sec < 10) {
			esec = "0" + esec;
		}
		end = ehour + ":" + emin + ":" + esec;
		return end;
	}
	
	/**
	 * Subtracts each start field from its end field and weights days by 86400, hours by 3600 and
	 * minutes by 60, using only these four fields. Example: start day 3 at 23:50:00 and end day 4
	 * at 00:10:00 give 86400 - 82800 - 2400 + 0 = 1200 seconds.
	 */
	public int getDifferTimeBySec() {
		int sec = 0;			
		int day = end_day - start_day;
		int hour = end_hour - start_hour;
		int min = end_min - start_min;
		int secs = end_sec - start_sec;
		sec = secs + min * 60 + hour * 60 * 60 + day * 24 * 60 * 60;
		return sec;
	}
	
	 /**
	  * The class implements Cloneable, so the catch branch that would return null is not reached;
	  * the copy shares the reserve array with the original.
	  */
	 public Object clone() {   
			FileInfoSearchRet o = null;
	        try {   
	            o = (FileInfoSearchRet) super.clone();   
	        } catch (CloneNotSupportedException e) {   
	            e.printStackTrace();   
	        }   
	        return o;   
	    }   
	
	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}
	

}
