/*
 * Formats values for display: cent amounts as two-decimal strings, a position and unit joined by a
 * separator, random lowercase letters, HTML font-colour wrappers with a default blue, time ranges
 * from two date-time strings, and order-state labels from status codes. Keyword highlighting in
 * getMatchText builds on addHtmlStyleToString, and getActiveTime relies on DateUtil to parse its
 * inputs and name weekdays. Every method is static and the class keeps no state.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import android.text.Html;
import android.text.Spanned;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	/**
	 * 如果是null则返回空
	 */
	public static String getText(String str) {
		// Whatever TextUtils.isEmpty treats as empty comes back as an empty string; anything else
		// is returned unchanged.
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		return str;
	}

	/**
	 * 把金额（单位：分）转换为如12.12的字符串，
	 *
	 * @param money
	 * @return
	 */
	public static String getAmount(long money) {
		// Zero short-circuits to "0.00"; other amounts are divided by 100.0 in floating point, so
		// 123412 becomes 1234.12 and formats as "1,234.12", and -5 gives "-0.05".
		if (0 == money) {
			return "0.00";
		}
		return getTwoDecimalString(money / 100.0);
	}
	
	/**
	 * 金额不带逗号显示
	 * @param money
	 * @return
	 */
	public static String getAmount2(long money) {
		
		// Same cents-to-units division as getAmount but without grouping, so 123412 gives
		// "1234.12"; zero has no special case and still formats as "0.00".
		return getTwoDecimalString2(money / 100.0);
	}


	/**
	 * 保留2为小数  1,234.00
	 * @param value
	 * @return
	 */
	public static String getTwoDecimalString(double value) {
		// The ",.2f" conversion rounds to two places and inserts grouping separators;
		// String.format uses the default locale, so the separator and decimal mark follow the
		// device locale.
		return String.format("%1$,.2f", value);
	}
	
	/**
	 * 保留2为小数
	 * @param value
	 * @return
	 */
	public static String getTwoDecimalString2(double value) {
		// Two decimals with no grouping, still using the default locale's decimal mark.
		return String.format("%1$.2f", value);
	}

	/**
	 * 获取公司名和职业的拼接字符串
	 *
	 * @param userPosition
	 * @param userUnit
	 * @return
	 */
	public static String getUserPositionAndUnitText(String userPosition, String userUnit) {
		return getUserPositionAndUnitText(userPosition, userUnit, "  ");
	}

	/**
	 * 获取用户的多个间隔符分隔的职位和单位
	 *
	 * @param userPosition
	 * @param userUnit
	 * @param separator
	 * @return
	 */
	public static String getUserPositionAndUnitText(String userPosition, String userUnit, String separator) {
		StringBuffer stringBuffer = new StringBuffer();
		boolean isPositionOk = !android.text.TextUtils.isEmpty(userPosition);
		if (isPositionOk) {
			stringBuffer.append(userPosition);
		}

		if (!android.text.TextUtils.isEmpty(userUnit)) {
			// The separator is written only when both parts are non-empty, so ("A", "B", "/")
			// gives "A/B". A null or empty position gives just the unit, and a null or empty unit
			// gives just the position.
			if (isPositionOk) {
				stringBuffer.append(separator);
			}
			stringBuffer.append(userUnit);
		}
		return stringBuffer.toString();
	}

	/**
	 * 返回指定随机数量的随机小写字母
	 *
	 * @param count
	 * @return
	 */
	public static String getRandomLetterDownCase(int count) {
		String ret = "";
		char name[];
		for (int i = 0; i < count; i++) {
			name = new char[1];
			// Math.random() lies in [0, 1), so the value lies in ['a', 'a' + 26) and the cast
			// truncates it to 'a'..'z'. A count of 0 or less returns an empty string.
			name[0] = (char) (Math.random() * 26 + 'a');
			ret += name[0];
		}
		return ret;
	}

	/**
	 * 获取4个随机小写字母
	 *
	 * @return
	 */
	public static String getRandomLetterDownCase() {
		return getRandomLetterDownCase(4);
	}

	/**
	 * 处理字体颜色
	 *
	 * @return
	 */
	public static String addHtmlStyleToString(String text) {
		return addHtmlStyleToString(text, "#04a6e9");
	}

	/**
	 * @param city
	 * @param address 详细地址
	 * @return
	 */
	public static String getAddressWithCityName(String city, String address) {
		// The city is prefixed only when both strings are non-empty and the address does not
		// already begin with it, so "Street 1" becomes city + "Street 1". In every other case the
		// address, even null, is returned as given.
		if(!TextUtils.isEmpty(address) && !TextUtils.isEmpty(city) && !address.startsWith(city))
			address = city + address;
		return address;
	}

	public static String addHtmlStyleToString(int num) {
		// The number is turned into text by string concatenation before it is coloured.
		return addHtmlStyleToString(num + "", "#04a6e9");
	}

	/**
	 * 处理字体颜色
	 *
	 * @param text
	 * @param colorFormat
	 * @return
	 */
	public static String addHtmlStyleToString(String text, String colorFormat) {
		StringBuffer stringBuffer = new StringBuffer();
		// Text and colour are inserted verbatim, giving a fragment like <font
		// color='#04a6e9'>text</font> for Html.fromHtml to render.
		stringBuffer.append("<font color='").append(colorFormat).append("'>").append(text).append("</font>");

		return stringBuffer.toString();
	}

	/**
	 * 获取两个时间之间的文字
	 */
	public static String getActiveTime(String beginTime, String endTime) {
		// Both strings must be non-empty and must parse through DateUtil.getDateByYMDHM; otherwise
		// the result is an empty string.
		if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
			Date beginDate = DateUtil.getDateByYMDHM(beginTime);
			Date endDate = DateUtil.getDateByYMDHM(endTime);
			if (null == beginDate || null == endDate) {
				return "";
			}
			// The calendars use the default time zone, so the same-day check and the printed
			// fields follow the device's zone.
			Calendar calendarBegin = Calendar.getInstance();
			Calendar calendarEnd = Calendar.getInstance();
			calendarBegin.setTime(beginDate);
			calendarEnd.setTime(endDate);

			// When both fall on the same calendar day, the date and weekday are printed once,
			// followed by the start and end times, as in Y/M/D  weekday  9:05 ~ 18:30.
			if (calendarBegin.get(Calendar.YEAR) == calendarEnd.get(Calendar.YEAR)
					&& calendarBegin.get(Calendar.MONTH) == calendarEnd.get(Calendar.MONTH)
					&& calendarBegin.get(Calendar.DAY_OF_MONTH) == calendarEnd.get(Calendar.DAY_OF_MONTH)) {
				StringBuffer stringBuffer = new StringBuffer();
				stringBuffer.append(calendarBegin.get(Calendar.YEAR));
				stringBuffer.append("/");
				// Calendar.MONTH is zero-based, hence the +1; month, day and hour are not
				// zero-padded.
				stringBuffer.append((calendarBegin.get(Calendar.MONTH) + 1));
				stringBuffer.append("/");
				stringBuffer.append(calendarBegin.get(Calendar.DAY_OF_MONTH));
				stringBuffer.append("  ");
				stringBuffer.append(DateUtil.getChinaDayOfWeek(DateUtil.getDateByYMDHM(beginTime)));
				stringBuffer.append("  ");
				stringBuffer.append(calendarBegin.get(Calendar.HOUR_OF_DAY));
				stringBuffer.append(":");
				String minuteAndSecondStr = "";
				int minuteAndSecond = calendarBegin.get(Calendar.MINUTE);
				// Minutes below 10 get a leading zero, so 9:5 prints as 9:05.
				if (minuteAndSecond < 10) {
					minuteAndSecondStr += "0";
				}
				minuteAndSecondStr += minuteAndSecond;
				stringBuffer.append(minuteAndSecondStr);
				stringBuffer.append(" ");
				stringBuffer.append("~ ");
				stringBuffer.append(calendarEnd.get(Calendar.HOUR_OF_DAY));
				stringBuffer.append(":");
				String minuteAndSecondStrE = "";
				minuteAndSecond = calendarEnd.get(Calendar.MINUTE);
				if (minuteAndSecond < 10) {
					minuteAndSecondStrE += "0";
				}
				minuteAndSecondStrE += minuteAndSecond;
				stringBuffer.append(minuteAndSecondStrE);

				return stringBuffer.toString();
			} else {
				// Across different days, both sides get a full date, weekday and time, joined by a
				// bare "~" with no spaces, unlike the same-day form.
				StringBuffer stringBuffer = new StringBuffer();
				stringBuffer.append(calendarBegin.get(Calendar.YEAR));
				stringBuffer.append("/");
				stringBuffer.append((calendarBegin.get(Calendar.MONTH) + 1));
				stringBuffer.append("/");
				stringBuffer.append(calendarBegin.get(Calendar.DAY_OF_MONTH));
				stringBuffer.append("  ");
				stringBuffer.append(DateUtil.getChinaDayOfWeek(DateUtil.getDateByYMDHM(beginTime)));
				stringBuffer.append("  ");
				stringBuffer.append(calendarBegin.get(Calendar.HOUR_OF_DAY));
				stringBuffer.append(":");
				String minuteAndSecondStr = "";
				int minuteAndSecond = calendarBegin.get(Calendar.MINUTE);
				if (minuteAndSecond < 10) {
					minuteAndSecondStr += "0";
				}
				minuteAndSecondStr += minuteAndSecond;
				stringBuffer.append(minuteAndSecondStr);
				stringBuffer.append("~");
				stringBuffer.append(calendarEnd.get(Calendar.YEAR));
				stringBuffer.append("/");
				stringBuffer.append((calendarEnd.get(Calendar.MONTH) + 1));
				stringBuffer.append("/");
				stringBuffer.append(calendarEnd.get(Calendar.DAY_OF_MONTH));
				stringBuffer.append("  ");
				stringBuffer.append(DateUtil.getChinaDayOfWeek(DateUtil.getDateByYMDHM(endTime)));
				stringBuffer.append("  ");
				stringBuffer.append(calendarEnd.get(Calendar.HOUR_OF_DAY));
				stringBuffer.append(":");
				String minuteAndSecondStrE = "";
				minuteAndSecond = calendarEnd.get(Calendar.MINUTE);
				if (minuteAndSecond < 10) {
					minuteAndSecondStrE += "0";
				}
				minuteAndSecondStrE += minuteAndSecond;
				stringBuffer.append(minuteAndSecondStrE);

				return stringBuffer.toString();
			}
		}

		return "";
	}

	/**
	 * 匹配关键字颜色
	 *
	 * @param target
	 * @param matchText
	 * @return
	 */
	public static Spanned getMatchText(String target, String matchText) {
		// Cases are checked in this order: an empty target gives an empty Spanned, and an empty
		// matchText renders the target as is. An exact match colours the whole target, a target
		// containing the match colours only its first occurrence, and anything else renders
		// unchanged. Pattern.quote makes matchText literal, and Matcher.quoteReplacement stops $
		// or \ in the replacement being read as group references. For example, "red shoes" with
		// "shoes" becomes "red <font color='#04a6e9'>shoes</font>".
		return android.text.TextUtils.isEmpty(target) ? Html.fromHtml("") : (android.text.TextUtils.isEmpty(matchText) ? Html
				.fromHtml(target) : (!target.equals(matchText) ? (target.contains(matchText) ? Html.fromHtml(target
				.replaceFirst(Pattern.quote(matchText), Matcher.quoteReplacement(addHtmlStyleToString(matchText)))) : Html.fromHtml(target)) : Html
				.fromHtml(addHtmlStyleToString(target))));
	}

	/**
	 * 订单状态
	 */
	public static String getOrderState(String orderState, String orderType, String orderRState) {

		String state = "";
        //state: 订单状态, 0 未支付, 1 待发货, 2 待收货, 3 评价成功
        if ("0".equals(orderState)) {
            state = "未付款";
        } else if ("1".equals(orderState)) {
            state = "待发货";
        } else if ("2".equals(orderState)) {
            state = "待收货";
        } else if ("3".equals(orderState)) {
            state = "评价成功";
        } else if ("5".equals(orderState)) {
            state = "交易成功";
        } else if ("6".equals(orderState) && !orderType.equals("换货")) {
            state = "退款中";
        } else if ("7".equals(orderState) && !orderType.equals("换货")) {
            state = "退款成功";
        } else if ("8".equals(orderState)) {
            state = "关闭";
        } else if ("6".equals(orderState) && orderType.equals("换货") && !orderRState.equals("2") && !orderRState.equals("3")) {
            state = "换货中";
        } else if ("6".equals(orderState) && orderType.equals("换货") && orderRState.equals("2")) {
            state = "换货成功";
        } else if ("6".equals(orderState) && orderType.equals("换货") && orderRState.equals("3")) {
            state = "拒绝换货";
        }
        return state;
	}
}
