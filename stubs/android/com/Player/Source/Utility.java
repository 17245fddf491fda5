// Stand-in for the DVR SDK (a device, not to be had here).
package com.Player.Source;

public class Utility {
	public static class Owsp_DATE {
		public short m_year;
		public byte m_month;
		public byte m_day;
	}

	public static class Owsp_TIME {
		public byte m_hour;
		public byte m_minute;
		public byte m_second;
	}
}
