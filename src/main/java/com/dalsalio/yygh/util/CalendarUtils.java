/*
 * Builds lists of upcoming dates with their Chinese weekday names from yyyyMMdd strings.
 * getWeekDates asks getWeekdayList for a start day plus six more days, then reshapes each
 * yyyyMMdd周X entry into 周X\nMM.dd. getWeekdayList finds weekdays by counting days from 1 January
 * 1900 and collects dates up to the end of the start month. When the span runs past that month, it
 * uses addDays to find the first of the next month and calls itself for the rest. It also prints a
 * month grid and trace lines to standard output, and these do not affect the result.
 */
package com.dalsalio.yygh.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日历相关功能，如取得指定日期的前/后几天，一周内的日期等
 */
public final class CalendarUtils {

    /** 得到指定天数之后的日期 **/
    public static String addDays(String dateStr, int days) {
        GregorianCalendar calendar = new GregorianCalendar();
        Date trialTime = null;
        try {
            // Parses yyyyMMdd and lets the calendar roll the day count over month and year ends,
            // then formats back to yyyyMMdd, so 20120229 plus 1 gives 20120301. A negative days
            // moves backwards, and unparseable input is printed and gives null.
            trialTime = new SimpleDateFormat("yyyyMMdd").parse(dateStr);
            calendar.setTime(trialTime);
            calendar.add(Calendar.DATE, days);
            return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /***
     * 取得从指定日期起（包括当天）往后6天的日期，每项格式为：周X\n月.日
     **/
    public static ArrayList getWeekDates(String dateStr) {
    	// Six means the start day plus six more days, so there are seven entries in all when the
    	// span is counted inclusively in getWeekdayList.
    	int showcount = 6;
        ArrayList list = getWeekdayList(dateStr,showcount);
        ArrayList temp_list = new ArrayList();
        for(int i=0;i<list.size();i++){
        	String str = (String)list.get(i);
        	if(!TextUtils.isEmpty(str)){
	        	// Entries look like 20120224周五: characters 4-6 are the month, 6-8 the day and 8-10
	        	// the two-character weekday, which gives 周五\n02.24. Entries shorter than 10
	        	// characters are dropped.
	        	if(str.length()>=10){
	        		String month=str.substring(4, 6);
	        		String day=str.substring(6, 8);
	        		String weekday=str.substring(8, 10);
	        		temp_list.add(weekday+"\n"+month+"."+day);
	        	}
        	}
        }
        return temp_list;
    }
    /***
    * @param dateStr:   起始日期，格式为yyyyMMdd
    * @param count:      从起始日期往后的天数
    * @return 从起始日期开始（包括当天）往后count天的日期和星期，格式如：20120224周五
    */
    @SuppressWarnings({ "unused", "unchecked" })
	private static ArrayList getWeekdayList(String dateStr,int count){
    		 //先获得这个日期的年份、月份和天份
    		 String year_str=dateStr.substring(0, 4);
    		 String month_str=dateStr.substring(4, 6);
    		 //去掉月份前面的0，例如02转为2
    		 if(month_str.startsWith("0")){
    			 month_str=month_str.substring(1, 2);
    		 }
    		 String day_str=dateStr.substring(6, 8);
    		 //去掉日期前面的0，例如09转为9
    		 if(day_str.startsWith("0")){
    			 day_str=day_str.substring(1, 2);
    		 }
    		 //定义年份-月份-天份
    		 int year = Integer.parseInt(year_str); 
    		 int month = Integer.parseInt(month_str);
    		 int day = Integer.parseInt(day_str);
    		 int count_mied=day+count;
    		 //当月的天数
    		 Integer data_size=0;
    		 //判断year是否是闰年
    		 boolean x=(year%4==0&&year%100!=0||year%400==0);
    		 //判断当月的天数
    		 if(month==1||month==3||month==5||month==7||month==8||month==10||month==12){
    			 // data_size is the length of the start month, and February gets 29 days when x
    			 // marks a Gregorian leap year.
    			 data_size=31;
    		 }else if(month==4||month==6||month==9||month==11){
    			 data_size=30;
    		 }else{
    			 if(month==2&&x){
    				 data_size=29;
    			 }else{
    				 data_size=28;
    			 }
    		 }
    		 //计算从1900年1月1日到当月1日的天数，用于求星期
    		 int day1=0;
    		 // day1 ends as the number of days from 1900-01-01 to 1 January of year.
    		 for(int i=1900;i<year;i++){
    			 //判断year是否是闰年
        		 boolean y=(i%4==0&&i%100!=0||i%400==0);
        		 if(y){
        			 day1+=366;
        		 }else{
        			 day1+=365;
        		 }
    		 }
    		 int day2=0;
    		 // day2 adds the lengths of the months before month, using the leap flag of year for
    		 // February.
    		 for(int i=1;i<month;i++){
    			 if(i==1||i==3||i==5||i==7||i==8||i==10||i==12){
    				 day2+=31;
        		 }else if(i==4||i==6||i==9||i==11){
        			 day2+=30;
        		 }else if(i==2&&x){
        			 day2+=29;
        		 }else{
        			 day2+=28;
        		 }
    		 }
    		 // 1900-01-01 was a Monday, so (days since then) % 7 + 1 numbers the weekdays from 1 =
    		 // Monday to 7 = Sunday. dayOfbeg is the weekday of the 1st of the month.
    		 int dayOfbeg=(day1+day2)%7+1,dayOfnext;
    		 System.out.println("周日\t周一\t周二\t周三\t周四\t周五\t周六");
    		 // The printed grid starts its week on Sunday, so a Sunday first day (7) gets no
    		 // leading tabs, and a Saturday (6) ends each printed row.
    		 if(dayOfbeg==7)
    		  dayOfbeg=0;
    		 	for(int i=0;i<dayOfbeg;i++)
    		  		System.out.print("\t");
    		 	for(int i=1;i<=data_size;i++){
    			 dayOfnext=(day1+day2+i-1)%7+1;//天的星期数
    			 if(dayOfnext==6){
    				 System.out.print(i+"\n");
    			 }else{
    				 System.out.print(i+"\t");
    		 }
    	}
    	
    	//月份和天份需要的格式前面补0 例如：2012-10-9 应该输出：20121009
		 if(String.valueOf(month).length()==1){
			month_str="0"+String.valueOf(month);
		}else{
			month_str=String.valueOf(month);
		}
		// day_str now holds the padded last day of the month, not the start day, and it builds the
		// month-end date for the carry-over.
		if(String.valueOf(data_size).length()==1){
			day_str="0"+String.valueOf(data_size);
		}else{
			day_str=String.valueOf(data_size);
		}
    	
    	//定义最终返回的ArrayList   
    	ArrayList result = new ArrayList(); 
    	
    	//从day天开始加count天
    	if(day+count<=data_size){
    		count_mied=day+count;
    	}else{
    		count_mied=data_size;
    	}
    	for(int i=day;i<=count_mied;i++){
    		// Worked example for 20120224: day1 = 112*365 + 27 leap days = 40907 and day2 = 31.
    		// Day 24 then gives (40907+31+23)%7+1 = 5, which is 周五.
    		dayOfnext=(day1+day2+i-1)%7+1;
    		
    		String temp_day=null;
    		String week_str="";
    		temp_day=String.valueOf(i);
    		year_str=""+year;
    		// dayOfnext is always 1 to 7, so week_str is always set.
    		switch(dayOfnext){
	    		case 1:week_str="周一";break;
	    		case 2:week_str="周二";break;
	    		case 3:week_str="周三";break;
	    		case 4:week_str="周四";break;
	    		case 5:week_str="周五";break;
	    		case 6:week_str="周六";break;
	    		case 7:week_str="周日";break;
    		}
    		//转换为20121009日期格式 转为8位(上面已经转了，这个只转天)
    		if(String.valueOf(i).length()==1){
    			temp_day="0"+String.valueOf(i);
    		}
    		String weekday_str=year_str+month_str+temp_day+week_str;
    		System.out.println("对应日期和周几  weekday_str="+weekday_str);
    		result.add(weekday_str);
    	}
    	//超出当月最后一天时，从下个月1日开始继续取剩下的天数
    	if(day+count>data_size){
    		//当月还能显示的天数
    		int showDays=data_size-day;
    		// showDays days remain after the start day, and between = count - showDays - 1 because
    		// the next call adds its own start day as one more entry. Example 20120224 with count
    		// 6: days 24-29 give 6 entries, showDays is 5 and between is 0, and the call for
    		// 20120301 adds one entry, 7 in all.
    		System.out.println("目前能够显示几天：showDays="+showDays);
    		//剩下需要的天数
    		int between=count-showDays-1;
    		//当月最后一天的下一天
    		String newYMD = year+month_str+day_str;
    		String tempymd="1 再调用之前ymd="+newYMD;
    		// Adding one day to the padded month end moves to the first of the next month, also
    		// across a year end, e.g. 20121231 becomes 20130101.
    		newYMD=addDays(newYMD,1);
    		tempymd="2 再调用之前ymd="+newYMD;
    		// If addDays gave null or a short string, the result keeps only this month's dates.
    		if(newYMD==null||"".equals(newYMD.trim())||newYMD.length()<8){
    			
    		}else{
    		// The date is split and re-padded, which rebuilds the same yyyyMMdd string for the
    		// recursive call. The recursion repeats if the remainder crosses another month end.
    		int _year=Integer.parseInt(newYMD.substring(0, 4));
    		int _month=Integer.parseInt(newYMD.substring(4, 6));
    		int _day=Integer.parseInt(newYMD.substring(6, 8));
    		String _month_str;
    		String _day_str;
    		//月份和天份需要的格式前面补0 例如：2012-10-9 应该输出：20121009
   		 	if(String.valueOf(_month).length()==1){
   		 		_month_str="0"+String.valueOf(_month);
   			}else{
   				_month_str=String.valueOf(_month);
   			}
   			if(String.valueOf(_day).length()==1){
   				_day_str="0"+String.valueOf(_day);
   			}else{
   				_day_str=String.valueOf(_day);
   			}
    		String _date=_year+_month_str+_day_str;
    		System.out.println("3 再调用之前  year="+_date+" between="+between+" beginday="+_day);
    		ArrayList temp_result = getWeekdayList(_date,between);
    		result.addAll(temp_result);
    		}
    	}
    	
    	return result;
    		 
	}
}
