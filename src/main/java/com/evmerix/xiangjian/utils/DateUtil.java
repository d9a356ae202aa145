/*
 * Converts between "yyyy-MM-dd HH:mm" strings, second and millisecond timestamps, field arrays and
 * Chinese display text. It also computes midnight timestamps a number of days away from a given
 * date. Every method is static and keeps no state, and all of them work in the device's default
 * time zone. Methods handle bad input differently: getTime returns null, the second-converting
 * methods return 0, and the rest let parse exceptions escape.
 */
package com.evmerix.xiangjian.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {


	/**
	 * 解析时间格式返回一个Array
	 * 
	 * @param time
	 * @return a[0]代表年 a[1]代表月 a[2]代表日 a[3]代表时 a[4]代表分
	 */
	public static int[] parseTime(String time) {
		// The array starts as zeros, and any part whose shape does not match stays 0. Without
		// exactly one space all five stay 0. If the time lacks exactly one colon, only a[3] and
		// a[4] stay 0. Non-numeric pieces throw NumberFormatException.
		int[] timeArray = new int[5];
		String[] str = time.split(" ");
		if (str != null && str.length == 2) {
			if (!Utility.isEmpty(str[0])) {
				String[] str1 = str[0].split("-");
				if (str1 != null && str1.length == 3) {
					timeArray[0] = Integer.parseInt(str1[0]);
					timeArray[1] = Integer.parseInt(str1[1]);
					timeArray[2] = Integer.parseInt(str1[2]);
					String[] str2 = str[1].split(":");
					if (str2 != null && str2.length == 2) {
						timeArray[3] = Integer.parseInt(str2[0]);
						timeArray[4] = Integer.parseInt(str2[1]);
					}

				}
			}
		}
		return timeArray;
	}

	/**
	 * 
	 *
	 * @方法名: getTime
	 *
	 * @方法介绍: 将yyyy-MM-dd HH:mm格式的时间转化为秒级时间戳字符串（毫秒数除以1000）
	 *
	 * @参数 user_time
	 * @参数 @return
	 *
	 * @返回值: String
	 */
	public static String getTime(String user_time) {
		String re_time = null;
		// Parsing uses the default time zone, so the same string gives different timestamps on
		// devices set to different zones.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			// Dividing by 1000 drops the milliseconds for any date. Returns null if parsing fails.
			re_time = String.valueOf(l / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return re_time;

	}

	/**
	 * 
	 * @Description: TODO(将时间戳转化为{年,月,日,时,分}数组)
	 * @参数：@param millons //时间戳
	 * @返回值：int[]
	 */
	@SuppressWarnings("deprecation")
	public static int[] formateDateStringToArray(String millons) {

		
		// The input is in milliseconds. String.valueOf turns null into "null", which parseLong
		// rejects with NumberFormatException.
		Date date = new Date(Long
				.parseLong(String.valueOf(millons).toString()));

		// The deprecated getYear returns the year minus 1900, so 1900 is added back for the full
		// year, as parseTime gives.
		int year = date.getYear() + 1900;// 年
		int month = date.getMonth() + 1;// 月
		// getDay gives the weekday (0 is Sunday). The returned array uses getDate, the day of the
		// month.
		int day = date.getDay();// 周
		int d = date.getDate();// 日
		int hour = date.getHours();// 时
		int minus = date.getMinutes();// 分

		String hour_str = null;
		String minus_str = null;
		String myWeek = null;
		switch (day) {
		case 0:
			myWeek = "日";
			break;
		case 1:
			myWeek = "一";
			break;
		case 2:
			myWeek = "二";
			break;
		case 3:
			myWeek = "三";
			break;
		case 4:
			myWeek = "四";
			break;
		case 5:
			myWeek = "五";
			break;
		case 6:
			myWeek = "六";
			break;
		}
		if (hour < 10) {
			hour_str = "0" + hour + "";
		} else {
			hour_str = hour + "";
		}

		if (minus < 10) {
			minus_str = "0" + minus + "";
		} else {
			minus_str = minus + "";
		}
		
		// The layout matches parseTime: year, month 1 to 12, day of month, hour 0 to 23, minute.
		return new int[]{year ,month,d,hour,minus};

	}
	

	

	/**
	 * 
	 * @Description: TODO(将秒级时间戳格式化为yyyy-MM-dd HH:mm)
	 * @参数：@param cc_time
	 * @返回值：String
	 */
	public static String getStrTime(String cc_time) {
		String re_StrTime = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// 例如：cc_time=1291778220
		long lcc_time = Long.valueOf(cc_time);
		// Seconds are multiplied by the long 1000L, so large values do not overflow int
		// arithmetic. Long.valueOf throws on null or non-numeric input.
		re_StrTime = sdf.format(new Date(lcc_time * 1000L));
		return re_StrTime;
	}

	public static long getSecond(String str) {
		// getTime already returns seconds, and this result is divided by 1000 again. When getTime
		// returns null, parseLong throws and l stays 0.
		String re_str = getTime(str);
		long l = 0;
		

		try {
			l = Long.parseLong(re_str) / 1000;
			
		} catch (Exception e) {
		
		}
		return l;

		
	}
	
	/**
	 * 
	 * @Description: TODO(将字符串的毫秒数转化为秒数)
	 * @参数：@param millonsString
	 * @参数：@return
	 * @返回值：long
	 */
	public static long millonsToSecond(String millonsString){
		long l = 0;
		

		try {
			// Integer division truncates, so "1999" gives 1. Null or non-numeric input gives 0.
			l = Long.parseLong(millonsString) / 1000;
			
		} catch (Exception e) {
		
		}
		return l;
		
	}
	
	/**
	 * 
	 * @Description: TODO(获取前一天的零时时间戳)
	 * @参数：@return
	 * @返回值：String
	 */
	public static String getSpecifiedDayBefore(Date currentDate){   
         Calendar c = Calendar.getInstance();   
         c.setTime(currentDate);   
         int day1=c.get(Calendar.DATE);   
         // Calendar is lenient by default, so a DATE of 0 rolls back to the last day of the
         // previous month. The time fields are then cleared to local midnight, and the result is
         // returned as a millisecond string.
         c.set(Calendar.DATE, day1-1);  
       
         
         c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
       
        
        return c.getTimeInMillis()+"";
    } 
	
	/**
	 * 
	 * @Description: TODO((获取一个星期前的零时时间戳)
	 * @参数：@param currentDate
	 * @参数：@return
	 * @返回值：String
	 */
	public static String getSpecifiedDayOneWeek(Date currentDate){   
        Calendar c = Calendar.getInstance();   
        c.setTime(currentDate);   
        int day1=c.get(Calendar.DATE);   
        // The same roll-over applies here: on the 3rd, 3 - 7 = -4 lands seven days earlier in the
        // previous month.
        c.set(Calendar.DATE, day1-7);  
      
        
        c.set(Calendar.HOUR_OF_DAY, 0);
       c.set(Calendar.MINUTE, 0);
       c.set(Calendar.SECOND, 0);
       c.set(Calendar.MILLISECOND, 0);
      
       
       return c.getTimeInMillis()+"";
   } 
	
	/**
	 * 
	 * @Description: TODO(获取某一天的零时时间戳)
	 * @参数：@param currentDate
	 * @参数：@return
	 * @返回值：String
	 */
	public static String getCurrentDateStringZero(Date currentDate){   
        Calendar c = Calendar.getInstance();   
        c.setTime(currentDate);   
        int day1=c.get(Calendar.DATE);   
        // Setting DATE to its own value keeps the day, so only the time-of-day fields below
        // change.
        c.set(Calendar.DATE, day1);  
      
        c.set(Calendar.HOUR_OF_DAY, 0);
       c.set(Calendar.MINUTE, 0);
       c.set(Calendar.SECOND, 0);
       c.set(Calendar.MILLISECOND, 0);
      
       
       return c.getTimeInMillis()+"";
   } 

	/**
	 * 
	 * @Description: TODO(获取后一天的零时时间戳)
	 * @参数：@param currentDate
	 * @参数：@return
	 * @返回值：String
	 */
	public static String getSpecifiedDayAfter(Date currentDate) {
		Calendar c = Calendar.getInstance();
		c.setTime(currentDate);
		int day1 = c.get(Calendar.DATE);
		
	
		
		
		// Leniency carries the last day of a month into the 1st of the next.
		c.set(Calendar.DATE, day1 + 1);
		
		
		
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		
		
		return c.getTimeInMillis()+"";

	}
	
	/**
	 * date is a day offset and may be negative. Both the input and the result are in milliseconds,
	 * with the result at local midnight.
	 */
	public static long getSpecifiedDayAfter(long millons,int date) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(millons));
		int day1 = c.get(Calendar.DATE);
		
	
		
		
		c.set(Calendar.DATE, day1 + date);
		
		
		
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		
		
		return c.getTimeInMillis();

	}
	
	public static long getSpecifiedDayAfter(Date millons,int date) {
		Calendar c = Calendar.getInstance();
		c.setTime(millons);
		int day1 = c.get(Calendar.DATE);
		
	
		
		
		c.set(Calendar.DATE, day1 + date);
		
		
		
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		
		
		return c.getTimeInMillis();

	}
	
public static void main(String[] args){
	// Prints today's local midnight in milliseconds.
	System.out.println(getCurrentDateStringZero(new Date()));
}
	

	/**
	 * 
	 * @Description: TODO(将秒数转化为XX天XX小时xx分)
	 * @参数：@param totalSecond
	 * @参数：@return
	 * @返回值：String
	 */
	public static String getStopTimeDetailInfo(long totalSecond) {
		
		// Despite the name, this holds the number of seconds in a day.
		long oneDayMillons = 86400;
		String s = null;
		if (totalSecond >= 3600L*24) {
			//超过24小时了
			
			long day = totalSecond / oneDayMillons;// 有几天
			// The remainder is below 86400, so the recursion goes only one level, and day is at
			// least 1 here. For 90061 the remainder 3661 gives "1小时01分", so the result is
			// "1天1小时01分".
			s=getStopTimeDetailInfo(totalSecond % oneDayMillons);
			
           if(day>0){
        	   s = day + "天" + s;
           }
		} else {

			long second = totalSecond % 60;// 获取有几秒
			long x = totalSecond / 60;
			long mintus = x % 60;// 获取有几分钟
			long hour = x / 60;// 获取有几小时

			// Rounds to the nearest minute: 30 or more seconds adds a minute, and reaching 60
			// minutes carries into the hour. 3599 becomes 59 min 59 s, then "1小时00分". Because the
			// carry happens after the day split, 86399 gives "24小时00分".
			if (second != 0) {
				// 说明有秒数

				if (second >= 30) {
					// 需要进位
					mintus += 1;
				}

				if (mintus >= 60) {
					// 需要进位
					hour += 1;
					mintus -= 60;// 当前分钟需要-60
				}

			}

			String minus_string = mintus + "";

			if (minus_string != null && !"".equals(minus_string)) {
				if (minus_string.length() == 1) {
					minus_string = "0" + minus_string;
				}
			}

			// The hour is not padded; the minutes are always two digits.
			if (0 == hour) {
				s = "" + minus_string + "分";
			} else {
				s = "" + hour + "小时" + minus_string + "分";
			}
		}

		return s;

	}

	/**
	 * 
	 *
	 * @方法名: formateDateString
	 *
	 * @方法介绍: 将一个时间戳转化为M月d日 周E HH:mm格式的时间
	 *
	 * @参数 millons
	 * @参数 @return
	 *
	 * @返回值: String
	 */
	@SuppressWarnings("deprecation")
	public static String formateDateString(String millons) {
		String myWeek = "";
		Date date = new Date(Long
				.parseLong(String.valueOf(millons).toString()));

		int month = date.getMonth() + 1;// 月
		int day = date.getDay();// 周
		int d = date.getDate();// 日
		int hour = date.getHours();// 时
		int minus = date.getMinutes();// 分

		String hour_str = null;
		String minus_str = null;
		switch (day) {
		case 0:
			myWeek = "日";
			break;
		case 1:
			myWeek = "一";
			break;
		case 2:
			myWeek = "二";
			break;
		case 3:
			myWeek = "三";
			break;
		case 4:
			myWeek = "四";
			break;
		case 5:
			myWeek = "五";
			break;
		case 6:
			myWeek = "六";
			break;
		}
		if (hour < 10) {
			hour_str = "0" + hour + "";
		} else {
			hour_str = hour + "";
		}

		if (minus < 10) {
			minus_str = "0" + minus + "";
		} else {
			minus_str = minus + "";
		}
		// Month and day are unpadded, while hour and minute are padded, so 9:05 ends in "09:05".
		return ((month) + "" + "月" + d + "日" + "" + " " + "周" + myWeek + " "
				+ hour_str + ":" + minus_str);
	}
	
	/**
	 * 
	 *
	 * @方法名: getTimeDetaiInfo
	 *
	 * @方法介绍: 获得一个时间的详细信息，如xx小时xx分钟xx秒
	 *
	 * @参数 @param totalSecond
	 * @参数 @return
	 *
	 * @返回值: String
	 */
	public static String getTimeDetaiInfo(long totalSecond) {
		String s = null;
		
		// For example, 3725 gives 5 seconds, 62 minutes in total, so 2 minutes and 1 hour, which
		// yields "01小时02分钟05秒".
		long second = totalSecond %60;//获取有几秒
		long x = totalSecond/60;
		long mintus = x%60;//获取有几分钟
		long hour = x/60;//获取有几小时
		String second_string ;
		if(second<10){
			second_string = "0" + second;// 第几秒
		}else{
			second_string = "" + second;// 秒
		}
		
		String minus_string = mintus+"";
		
		if (minus_string != null && !"".equals(minus_string)) {
			if (minus_string.length() == 1) {
				minus_string = "0" + minus_string;
			}
		}	
		
		if (0 == hour) {
			s = "" + minus_string + "分钟" + second_string+"秒";
		} else {
			// Whether the minutes are "00" or not, the text is built the same way. Hours below 10
			// get a leading zero. From 24 hours on, the hours split into days and an unpadded hour
			// count: 90000 gives hour 25, then "1天1小时00分钟00秒".
			if("00".equals(minus_string)){
				if(hour<10){
					 s = "0" + hour + "小时" + minus_string + "分钟" + second_string + "秒";
				}else{
					if(hour<24){
						s = "" + hour + "小时" + minus_string + "分钟" + second_string + "秒";
					}else{
						long s_day =  hour/24;
						long s_hour = hour%24;
						s = "" + s_day + "天"+s_hour+"小时" + minus_string + "分钟" + second_string + "秒";
					}  
					
				}
			}else{
			
		
			if(hour<10){
				 s = "0" + hour + "小时" + minus_string + "分钟" + second_string + "秒";
			}else{
				if(hour<24)
				s = "" + hour + "小时" + minus_string + "分钟" + second_string + "秒";
				else{
					long s_day =  hour/24;
					long s_hour = hour%24;
					s = "" + s_day + "天"+s_hour+"小时" + minus_string + "分钟" + second_string + "秒";

				}
			}
			
		}		
        }
		return s;
	
	}

}
