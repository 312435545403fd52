/*
 * Small time helpers: hour-to-second conversion, formatting of the current time, durations split
 * into days, hours and minutes, shortening of a date-time string, and two comparisons of long time
 * values.
 */
package com.obneren.shoppingguide.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	/**
	 * 将小时数转换成秒数
	 * 
	 * @param mHours
	 * @return
	 */
	public static long hoursToSeconds(int mHours) {
		
		int secondsPerHour = 60 * 60 ;
		
		// The multiplication is done in int before widening to long. 596523 hours still fits, but
		// 596524 * 3600 exceeds Integer.MAX_VALUE and wraps.
		return mHours * secondsPerHour;
		
	}
	
	/**
	 * 将当前时间转成String类型
	 * 
	 * @return String类型
	 */
    public static String currentDateTime() {  
         
        // HH is the 24-hour clock, and a new formatter is made on each call.
        return (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())).format(new Date());
        
    }
    
    /**
     * 将秒数持续时间转换成“天/小时/分钟”格式
     * 
     * @param duration 持续时间(秒)
     * @return String
     */
    public static String formatDuration(Long duration) {  
    	
        Integer minutes=1*60;  
        Integer hours=minutes*60;  
        Integer days=hours*24;  
   
        // Example: 90061 s is 1 day (86400) leaving 3661, then 1 hour leaving 61, then 1 minute,
        // giving "1天1小时1分钟". Leftover seconds are dropped and zero parts omitted, so anything
        // under 60 yields "". A null duration throws on unboxing.
        Long remainder=duration;  
        Long num_day=remainder/days;  
        remainder-=num_day*days;  
          
        Long num_hour=remainder/hours;  
        remainder-=num_hour*hours;  
          
        Long num_minute=remainder/minutes;  
        
        StringBuffer sb=new StringBuffer();  
        
        if(num_day>0)  
            sb.append(num_day+"天");  
        
        if(num_hour>0)  
            sb.append(num_hour+"小时");  
        
        if(num_minute>0)  
            sb.append(num_minute+"分钟"); 
        
        return sb.toString();  
        
     }  
    
    /**
     * 将长时间类型String转成短时间类型String
     * 
     * @param time
     * @return
     */
    public static String formatShortDateTime(String time) {

		String formatTime = "";

		// Expects text shaped like currentDateTime's "yyyy-MM-dd HH:mm:ss" and returns "MM.dd
		// HH:mm". Text without a space or with fewer date or time parts throws
		// ArrayIndexOutOfBoundsException.
		if (time != null) {
			String[] timeArr = time.split(" ");
			timeArr = timeArr[0].split("-");
			String shortTime = timeArr[1] + "." + timeArr[2];
			timeArr = time.split(" ");
			timeArr = timeArr[1].split(":");
			String minutesData = timeArr[0] + ":" + timeArr[1];
			formatTime = shortTime + " " + minutesData;
		}

		return formatTime;

	}
    
    /**
     * 检查时间不晚于特定时间
     * 
     * @return
     */
    public static boolean isNotAfter(long time1, long time2) {
    	
    	boolean state = false;
    	
    	// Equal values count as not after, so (5, 5) is true.
    	if (time1 <= time2) {
    		
    		state = true;
    		
    	}

		return state;

	}
    
    /**
     * 检查两个时间之间是否有足够的时差
     * 
     * @return
     */
    public static boolean isGapAtLeast(long time1, long time2, long duration) {
    	
    	boolean state = false;
    	
    	// The gap is time2 minus time1, so order matters: (100, 160, 60) is true and (160, 100,
    	// 60) is false.
    	if ((time2 - time1) >= duration) {
    		
    		state = true;
    		
    	}

		return state;

	}
    
    /**
     * 将当前日期转成String类型
     * 
     * @return String类型
     */
    public static String currentDate() {  
         
        return (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).format(new Date());
        
    }

}
